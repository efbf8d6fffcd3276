package events;

import com.github.bean.database.table.BookInfo;

/** The reader received the detail of the book it shows. */
public class BookDetailEvent {
    public final BookInfo bookInfo;

    public BookDetailEvent(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }
}

package sync;

import com.github.bean.database.table.BookInfo;
import com.tencent.common.util.TimeUtils;

/** Brings a shelf book's stored row up to date with the book as the reader last had it. */
public final class BookSyncManager {
    private static final BookSyncManager INSTANCE = new BookSyncManager();

    public static BookSyncManager getInstance() {
        return INSTANCE;
    }

    public void syncBook(BookInfo book, String userId) {
        if (book == null || BookInfo.querySingle(book.getBook_id()) == null) {
            return;
        }
        book.setUserId(userId);
        book.setLastRead(TimeUtils.getNowString());
        book.save();
    }
}

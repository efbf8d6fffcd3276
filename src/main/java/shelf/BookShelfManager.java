package shelf;

import android.text.TextUtils;

import com.github.bean.database.table.BookInfo;
import com.pelvavo.baselibrary.util.EventBusUtils;
import com.pelvavo.baselibrary.util.UserUtils;
import com.pelvavo.pv.presenter.BookDetailPresenter;
import com.tencent.common.util.TimeUtils;

import events.AddBookShelfEvent;

/**
 * The signed-in user's shelf: the books stored (BookInfo rows) for the user, kept in step with
 * the backend's library.
 */
public final class BookShelfManager {
    private static final BookShelfManager INSTANCE = new BookShelfManager();

    public static BookShelfManager getInstance() {
        return INSTANCE;
    }

    public boolean isInShelf(BookInfo book) {
        BookInfo row = book == null ? null : BookInfo.querySingle(book.getBook_id());
        return row != null && TextUtils.equals(row.getUserId(), UserUtils.getUserId());
    }

    /** Puts book on userId's shelf, here and on the backend, and tells the screens. */
    public void addBook(BookInfo book, String userId) {
        if (book == null || TextUtils.isEmpty(book.getBook_id())) {
            return;
        }
        book.setUserId(userId);
        book.setLastRead(TimeUtils.getNowString());
        book.save();
        new BookDetailPresenter().addBookToLibrary(book.getBook_id());
        EventBusUtils.post(new AddBookShelfEvent(book.getBook_id()));
    }
}

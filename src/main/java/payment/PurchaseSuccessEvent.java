package payment;

import com.github.bean.database.table.BookChapter;

/** A chapter was bought: it carries its content now, and the reader shows it in place. */
public class PurchaseSuccessEvent {
    public final BookChapter chapter;

    public PurchaseSuccessEvent(BookChapter chapter) {
        this.chapter = chapter;
    }
}

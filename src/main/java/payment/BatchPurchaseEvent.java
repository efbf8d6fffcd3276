package payment;

import com.github.bean.database.table.BookChapter;

import java.util.List;

/** Several chapters were bought at once; each carries its download url. */
public class BatchPurchaseEvent {
    private final List<BookChapter> chapters;

    public BatchPurchaseEvent(List<BookChapter> chapters) {
        this.chapters = chapters;
    }

    public List<BookChapter> getChapters() {
        return chapters;
    }
}

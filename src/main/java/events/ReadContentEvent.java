package events;

import com.github.bean.database.table.BookChapter;

/** The reader showed a chapter's content (success) or failed to. */
public class ReadContentEvent {
    public final boolean success;
    public final BookChapter chapter;

    public ReadContentEvent(boolean success, BookChapter chapter) {
        this.success = success;
        this.chapter = chapter;
    }
}

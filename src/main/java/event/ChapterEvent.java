package event;

import com.github.bean.database.table.BookChapter;

/** The scroll reader showed (success) or failed to show the book's first chapter. */
public class ChapterEvent {
    public final boolean success;
    public final BookChapter chapter;

    public ChapterEvent(boolean success, BookChapter chapter) {
        this.success = success;
        this.chapter = chapter;
    }
}

/*
 * One chapter download. Its fields are fixed at creation and only status changes. DownloadManager
 * writes status on the IO thread and the main thread reads it, hence volatile.
 */
package download;

/** The download of one chapter's text from its url into the chapter cache. */
public class DownloadTask {
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_DONE = 4;
    /**
     * Indexed by status code, so slot 0 is unused; STATUS_FAILED (3) gives "failed".
     */
    private static final String[] NAMES = {"", "waiting", "running", "failed", "done"};

    public final int index;
    public final String url;
    public final String bookId;
    public final String chapterId;
    public final String updateTime;
    /**
     * Package-private, so only code in this package, such as DownloadManager, sets it.
     */
    volatile int status = STATUS_WAITING;

    public DownloadTask(int index, String url, String bookId, String chapterId, String updateTime) {
        this.index = index;
        this.url = url;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.updateTime = updateTime;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return NAMES[status];
    }
}

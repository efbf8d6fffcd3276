package payment;

/** Chapters of a book were downloaded into the chapter cache. */
public class DownloadSuccessEvent {
    public final String bookId;

    public DownloadSuccessEvent(String bookId) {
        this.bookId = bookId;
    }
}

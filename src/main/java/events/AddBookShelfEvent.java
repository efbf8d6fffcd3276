package events;

/** A book went onto the signed-in user's shelf. */
public class AddBookShelfEvent {
    public final String bookId;

    public AddBookShelfEvent(String bookId) {
        this.bookId = bookId;
    }
}

/*
 * Carries only the id; the new progress value is not part of the event.
 */
package unnamed;

/**
 * Posted when a book's reading or listening progress changed.
 */
public final class BookProgressEvent {
    public final int bookId;

    public BookProgressEvent(int bookId) {
        this.bookId = bookId;
    }
}

/*
 * Carries one book id from the sender to bus subscribers. The id is set once in the constructor
 * and never changes.
 */
package unnamed;

/** Posted on the bus when the playing audio book's progress changed; the library books showing it refresh. bookId is -1 when it concerns every book. */
public final class ProgressEvent {
    public final int bookId;

    public ProgressEvent(int bookId) {
        this.bookId = bookId;
    }
}

/*
 * Only the id is carried; the changed record has to be read again.
 */
package unnamed;

/** Posted on the bus when a library book's record changed; the library lists reload. */
public final class BookUpdatedEvent {
    public final int bookId;

    public BookUpdatedEvent(int bookId) {
        this.bookId = bookId;
    }
}

/*
 * Holds nothing but an id that is fixed at construction, so one instance can go to every
 * subscriber.
 */
package unnamed;

/** Posted on the bus when a library book changed (bought, borrowed, returned); the library books showing it refresh. bookId is -1 when it concerns every book. */
public final class BookEvent {
    public final int bookId;

    public BookEvent(int bookId) {
        this.bookId = bookId;
    }
}

/*
 * Immutable bus event holding the affected book's id.
 */
package unnamed;

/** Posted on the bus when (sticky) the last book opened changed; the library books showing it refresh. bookId is -1 when it concerns every book. */
public final class StickyEvent {
    public final int bookId;

    public StickyEvent(int bookId) {
        this.bookId = bookId;
    }
}

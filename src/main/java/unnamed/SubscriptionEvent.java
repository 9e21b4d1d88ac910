/*
 * Immutable bus event holding the affected book's id.
 */
package unnamed;

/** Posted on the bus when the user's subscription changed; the library books showing it refresh. bookId is -1 when it concerns every book. */
public final class SubscriptionEvent {
    public final int bookId;

    public SubscriptionEvent(int bookId) {
        this.bookId = bookId;
    }
}

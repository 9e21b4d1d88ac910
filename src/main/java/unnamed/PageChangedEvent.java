/*
 * A one-field event: receivers learn which book changed, but not what changed in it.
 */
package unnamed;

/** Posted when a book's highlights or pages changed elsewhere, such as after a highlight sync. */
public final class PageChangedEvent {
    public final int bookId;

    public PageChangedEvent(int bookId) {
        this.bookId = bookId;
    }
}

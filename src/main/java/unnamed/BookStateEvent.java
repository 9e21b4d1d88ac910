/*
 * Names only the changed book; its new state has to be read elsewhere.
 */
package unnamed;

/**
 * Posted when a book's state (download, purchase) changed.
 */
public final class BookStateEvent {
    public final int bookId;

    public BookStateEvent(int bookId) {
        this.bookId = bookId;
    }
}

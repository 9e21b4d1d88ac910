/*
 * Carries only the id, so listeners have to match it against their own books.
 */
package unnamed;

/** Posted when a book's files finished downloading or were deleted. */
public final class BookDownloadEvent {
    public final int bookId;

    public BookDownloadEvent(int bookId) {
        this.bookId = bookId;
    }
}

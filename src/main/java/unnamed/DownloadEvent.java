/*
 * Carries only a book id; -1 addresses every book, so a real book id must not be -1.
 */
package unnamed;

/** Posted on the bus when a book's files were downloaded or removed; the library books showing it refresh. bookId is -1 when it concerns every book. */
public final class DownloadEvent {
    public final int bookId;

    public DownloadEvent(int bookId) {
        this.bookId = bookId;
    }
}

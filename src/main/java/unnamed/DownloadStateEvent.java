/*
 * Holds only the id of the book whose download changed, so each receiver looks up the rest itself.
 */
package unnamed;

/** Posted on the bus when a book's download starts, stops or finishes; libraries showing the book reload. */
public final class DownloadStateEvent {
    public final int bookId;

    public DownloadStateEvent(int bookId) {
        this.bookId = bookId;
    }
}

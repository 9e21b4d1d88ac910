/*
 * Carries the two ids a chapter download needs: bookId for the book and fileId for the chapter's
 * file.
 */
package unnamed;

/** A request of the player's screen to download an audio book, from its chapter (a BookFile id) not yet on the device. */
public final class DownloadRequest {
    public final int bookId;
    public final int fileId;

    public DownloadRequest(int bookId, int fileId) {
        this.bookId = bookId;
        this.fileId = fileId;
    }
}

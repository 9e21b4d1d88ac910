/*
 * An immutable event that carries the id and file type of the book whose highlights are to be
 * pulled.
 */
package unnamed;

/**
 * Asks for a book's highlights to be pulled from the server (file type 3 EPUB, 1 PDF).
 */
public final class HighlightsSyncEvent {
    public final int bookId;
    public final int fileType;

    public HighlightsSyncEvent(int bookId, int fileType) {
        this.bookId = bookId;
        this.fileType = fileType;
    }
}

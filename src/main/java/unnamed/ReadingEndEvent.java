/*
 * Carries the closed book's id and file type in final fields, so subscribers read a fixed record
 * of which book was closed.
 */
package unnamed;

/** Posted when a reader closes a book. */
public final class ReadingEndEvent {
    public final int bookId;
    public final BookFileType fileType;

    public ReadingEndEvent(int bookId, BookFileType fileType) {
        this.bookId = bookId;
        this.fileType = fileType;
    }
}

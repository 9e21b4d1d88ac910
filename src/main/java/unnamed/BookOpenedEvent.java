/*
 * isSample tells a sample apart from the full book, and fileType tells which reader opened it. All
 * three values are fixed at construction.
 */
package unnamed;

/**
 * Posted when a reader opens a book; the main screen records it and pulls its highlights.
 */
public final class BookOpenedEvent {
    public final int bookId;
    public final boolean isSample;
    public final BookFileType fileType;

    public BookOpenedEvent(int bookId, boolean isSample, BookFileType fileType) {
        this.bookId = bookId;
        this.isSample = isSample;
        this.fileType = fileType;
    }
}

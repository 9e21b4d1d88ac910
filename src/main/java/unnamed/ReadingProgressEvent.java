/*
 * An immutable pair of a book id and the portion read, stored as given with no range check.
 */
package unnamed;

/** Posted (sticky) when the reading progress of a book changed; the library lists reload. */
public final class ReadingProgressEvent {
    public final int bookId;
    public final float readPortion;

    public ReadingProgressEvent(int bookId, float readPortion) {
        this.bookId = bookId;
        this.readPortion = readPortion;
    }
}

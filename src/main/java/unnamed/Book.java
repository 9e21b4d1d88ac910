/*
 * Holds a fixed snapshot of a book. The nested Companion mirrors a Kotlin companion object, so
 * callers write Book.Companion.getEmpty().
 */
package unnamed;

/**
 * The book the study bar shows: the last book read, where the reader stopped in it and how much of
 * it was read. The empty book has id -1.
 */
public class Book {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public Book getEmpty() {
            // Each call builds a new object, and Book does not override equals, so recognise the
            // empty book by its id of -1, not by reference. Its read portion is 0.
            return new Book(-1, "", "", false, false, false, "", 0f);
        }
    }

    private final int bookId;
    private final String title;
    private final String coverUri;
    private final boolean audio;
    private final boolean borrowed;
    private final boolean sample;
    private final String pageLocation;
    private final float readPortion;

    public Book(int bookId, String title, String coverUri, boolean audio, boolean borrowed, boolean sample, String pageLocation, float readPortion) {
        this.bookId = bookId;
        this.title = title;
        this.coverUri = coverUri;
        this.audio = audio;
        this.borrowed = borrowed;
        this.sample = sample;
        this.pageLocation = pageLocation;
        this.readPortion = readPortion;
    }

    public int getBookId() {
        return bookId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUri() {
        return coverUri;
    }

    /** The portion of the book read, as the reader saved it. */
    public float getReadPortion() {
        return readPortion;
    }

    public boolean isBorrowed() {
        return borrowed;
    }

    public boolean isSample() {
        return sample;
    }
}

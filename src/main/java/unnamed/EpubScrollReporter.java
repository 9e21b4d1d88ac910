/*
 * Receives the current page number together with the total page count.
 */
package unnamed;

/** Reports how far into the book the reader has got. */
public interface EpubScrollReporter {
    void report(int pageNumber, int pageCount);
}

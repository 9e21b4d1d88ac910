/*
 * Base for the search and category requests; both fields are fixed at construction.
 */
package unnamed;

/**
 * One load of a library list: reset loads from the first book and replaces the list, otherwise the
 * books after those already shown are appended. targetSize is how many books to load.
 */
public abstract class LoadRequest {
    public final boolean reset;
    /**
     * LibraryPager treats a negative size as zero, which loads nothing.
     */
    public final int targetSize;

    protected LoadRequest(boolean reset, int targetSize) {
        this.reset = reset;
        this.targetSize = targetSize;
    }
}

/*
 * There is a single shared instance because a failure carries no detail.
 */
package unnamed;

/** A library load that failed. */
public final class BooksError extends BooksResult {
    public static final BooksError INSTANCE = new BooksError();

    private BooksError() {
    }
}

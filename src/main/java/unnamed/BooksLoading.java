/*
 * One shared instance stands for every load that is running; it carries nothing.
 */
package unnamed;

/** A library load still running. */
public final class BooksLoading extends BooksResult {
    public static final BooksLoading INSTANCE = new BooksLoading();

    private BooksLoading() {
    }
}

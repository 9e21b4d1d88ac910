/*
 * The only BooksResult that carries data, wrapped in a BooksPayload.
 */
package unnamed;

/** A library load that found its books. */
public final class BooksSuccess extends BooksResult {
    public final BooksPayload data;

    public BooksSuccess(BooksPayload data) {
        this.data = data;
    }
}

package unnamed;

/** What a library load gave: BooksSuccess, BooksLoading or BooksError. */
public abstract class BooksResult {
}

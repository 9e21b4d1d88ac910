/*
 * Keeps the list it was given, not a copy, so later changes to that list show through getBooks.
 */
package unnamed;

import java.util.List;

import ir.privazo.dataprovider.data.BookWrapper;

/** The books one library load found, in list order. */
public final class BooksPayload {
    private final List<BookWrapper> books;

    public BooksPayload(List<BookWrapper> books) {
        this.books = books;
    }

    public List<BookWrapper> getBooks() {
        return books;
    }
}

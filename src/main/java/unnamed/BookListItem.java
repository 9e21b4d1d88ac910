/*
 * BookListDataProvider wraps each fetched book in one of these; book is fixed once the item is
 * built.
 */
package unnamed;

import ir.privazo.dataprovider.data.BookWrapper;

/** One row of a book list; rows such as headers carry no book. */
public class BookListItem {
    public final BookWrapper book;

    public BookListItem(BookWrapper book) {
        this.book = book;
    }
}

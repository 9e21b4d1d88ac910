/*
 * A static helper with a private constructor. Each call builds a new LibraryBookItem with both
 * flags false.
 */
package unnamed;

import ir.privazo.dataprovider.data.BookWrapper;

/** Turns a loaded library book into its list entry, unselected until the screen applies selection. */
public final class BookMapper {
    private BookMapper() {
    }

    public static LibraryBookItem asLibraryBook(BookWrapper book) {
        return new LibraryBookItem(book, false, false);
    }
}

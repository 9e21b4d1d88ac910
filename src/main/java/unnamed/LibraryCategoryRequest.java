/*
 * Carries a book id and a shelf id fixed at construction, plus a session set afterwards.
 */
package unnamed;

/** Takes a book off one of the user's shelves. */
public class LibraryCategoryRequest {
    public String session;
    public final int bookId;
    public final int categoryId;

    public LibraryCategoryRequest(int bookId, int categoryId) {
        this.bookId = bookId;
        this.categoryId = categoryId;
    }
}

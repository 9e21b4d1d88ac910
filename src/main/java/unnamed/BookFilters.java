/*
 * BookListDataProvider sends it unchanged, together with its order, in every page request.
 */
package unnamed;

/** The filters of a book list the server fills; refId tells where the list was opened from. */
public class BookFilters {
    public String refId;
}

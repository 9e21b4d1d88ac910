/*
 * Carries the book and the full set of shelf ids that should hold it.
 */
package unnamed;

import java.util.ArrayList;

/** Puts a book on exactly these shelves of the user (an empty list takes it off all of them). */
public class CategoryAssignRequest {
    public final int bookId;
    public final ArrayList<Integer> categoryIds;

    public CategoryAssignRequest(int bookId, ArrayList<Integer> categoryIds) {
        this.bookId = bookId;
        // The list is stored by reference, so later changes to it show in the request.
        this.categoryIds = categoryIds;
    }
}

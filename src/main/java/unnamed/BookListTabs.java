/*
 * Each Tab carries the same filters-and-order pair that BookListDataProvider takes. tabs starts as
 * an empty list.
 */
package unnamed;

import java.util.ArrayList;

/** The tabs of a book list the server describes: each tab a title and the filters of its books. */
public class BookListTabs {
    public static class Tab {
        public String title;
        public BookFilters filters;
        public int order;
    }

    public ArrayList<Tab> tabs = new ArrayList<>();
}

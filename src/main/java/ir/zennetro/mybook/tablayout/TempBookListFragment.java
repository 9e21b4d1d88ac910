/*
 * Sets the base list's arguments from the four values, and can reload the list from them.
 */
package ir.zennetro.mybook.tablayout;

import android.os.Bundle;

import ir.zennetro.mybook.booklist.BookListFragment;
import unnamed.BookFilters;

/**
 * A book list opened from a box or a link, not kept as one of the app's tabs: the filters, order
 * (type) and title come with it.
 */
public class TempBookListFragment extends BookListFragment {

    public void createBundle(BookFilters filters, int type, String title, int listType) {
        // Uses BookListFragment's four-value bundle, without tabs.
        setArguments(prepareInputBundle(filters, type, title, listType));
    }

    /** Shows the list again from its first page. */
    public static void initializeVisibleLists(TempBookListFragment fragment) {
        // A null adapter means the view is not built yet, so there is nothing to reload. The order
        // is read again from the "type" argument.
        if (fragment.adapter != null) {
            fragment.showList(fragment.filters(), fragment.requireArguments().getInt("type"));
        }
    }
}

/*
 * Dispatches header taps by view id to the library fragment: the sort row has the host activity
 * show the fragment's sort items in a bottom sheet, delete-all calls the fragment, and the
 * categories and filter rows push new fragments. A removed filter chip goes through the fragment's
 * filter view model instead of a view.
 */
package unnamed;

import android.view.View;

import ir.privazo.library.filter.LibraryFilterFragment;
import ir.privazo.library.fragment.categories.LibraryCategoriesV2Fragment;
import ir.privazo.library.fragment.library.LibraryFragment;
import ir.quadebex.android.R;

/**
 * Clicks on a library list header (id 10 is the library screen's): the sort row opens the sort
 * menu, the categories row the library's categories, the delete-all row removes the samples, the filter row opens the filter, the reading-stats
 * row opens the reading stats; a removed filter chip takes its group out of the filter.
 */
public final class HeaderMenuListener implements ItemClickHandler {
    private final LibraryFragment fragment;
    public final int id;

    public HeaderMenuListener(LibraryFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onItemClick(View view) {
        // Taps arriving after the fragment is detached are ignored, since every branch goes
        // through its activity.
        if (!fragment.isAdded()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.libraryListHeaderSortPanel) {
            ((ContentHost) fragment.mActivity).showCustomBottomSheetDialog(fragment.createSortBottomSheetItems());
        } else if (viewId == R.id.libraryListHeaderDeletePanel) {
            fragment.deleteAllSample();
        } else if (viewId == R.id.libraryCategoryPanel) {
            fragment.mActivity.startFragment(new LibraryCategoriesV2Fragment());
        } else if (viewId == R.id.libraryFilterPanel) {
            fragment.mActivity.startFragment(new LibraryFilterFragment());
        } else if (viewId == R.id.libraryReadingStatsButton) {
            // The host activity must be a LibraryHostActivity here, and a ContentHost for the sort
            // row, or the casts throw.
            fragment.readingStatsBadgeSeen.setValue(true);
            Destination stats = new Destination();
            stats.type = 15;
            ((LibraryHostActivity) fragment.mActivity).actOnBoxClicked(stats);
        }
    }

    @Override
    public void onFilterGroupRemoved(FilterGroup group) {
        // Reads the current filter state and pushes a copy without the removed group, so the other
        // groups stay as they were.
        LibraryFilters current = fragment.getFilterViewModel().filterStateFlow.getValue();
        fragment.getFilterViewModel().updateFilter(current.without(group));
    }
}

/*
 * A single click callback, plus an optional callback for a removed filter group that does nothing
 * by default.
 */
package unnamed;

import android.view.View;

/** Clicks on the rows of a library list header; a removed filter chip reports its group. */
public interface ItemClickHandler {
    void onItemClick(View view);

    default void onFilterGroupRemoved(FilterGroup group) {
    }
}

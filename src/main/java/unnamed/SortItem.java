/*
 * Adds an immutable selected flag to MenuItem; the title and listener go to the parent constructor
 * unchanged.
 */
package unnamed;

import android.view.View;

/** A sort of the library list in the sort menu; selected marks the sort in use. */
public final class SortItem extends MenuItem {
    public final boolean selected;

    public SortItem(String title, boolean selected, View.OnClickListener clickListener) {
        super(title, clickListener);
        this.selected = selected;
    }
}

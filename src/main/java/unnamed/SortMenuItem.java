/*
 * Immutable pairing of a label with the listener that runs when that choice is tapped.
 */
package unnamed;

import android.view.View;

/**
 * One choice of a bottom-sheet menu (a sort order, a filter): its title and what choosing it does.
 */
public class SortMenuItem {
    public final String title;
    public final View.OnClickListener clickListener;

    public SortMenuItem(String title, View.OnClickListener clickListener) {
        this.title = title;
        this.clickListener = clickListener;
    }
}

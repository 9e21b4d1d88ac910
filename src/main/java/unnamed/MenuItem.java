/*
 * Abstract base for bottom-sheet rows. Its protected constructor passes the title and click
 * handling on to SortMenuItem.
 */
package unnamed;

import android.view.View;

/** A row of a bottom-sheet menu: its title and what choosing it does. */
public abstract class MenuItem extends SortMenuItem {
    protected MenuItem(String title, View.OnClickListener clickListener) {
        super(title, clickListener);
    }
}

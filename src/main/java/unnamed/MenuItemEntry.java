/*
 * Concrete, final row type that only forwards its title and listener to the base class.
 */
package unnamed;

import android.view.View;

/** A plain row of a bottom-sheet menu. */
public final class MenuItemEntry extends MenuItem {
    public MenuItemEntry(String title, View.OnClickListener clickListener) {
        super(title, clickListener);
    }
}

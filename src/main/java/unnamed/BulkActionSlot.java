/*
 * Groups the four views of one action, so code that changes that action reaches all of them
 * through one object. The views are fixed once the slot is built.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.zennetro.presentation.TextView;

/** One action of the bulk selection bar: its slot, the view taking the click, its label and its icon. */
public final class BulkActionSlot {
    public final LinearLayout root;
    public final LinearLayout button;
    public final TextView text;
    public final ImageView icon;

    public BulkActionSlot(LinearLayout root, LinearLayout button, TextView text, ImageView icon) {
        this.root = root;
        this.button = button;
        this.text = text;
        this.icon = icon;
    }
}

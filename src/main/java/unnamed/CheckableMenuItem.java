/*
 * Describes a menu row with a check box: its title, the state it starts in, and the listener told
 * when the box changes.
 */
package unnamed;

import android.widget.CompoundButton;

/** A row of a bottom-sheet menu with a check box; tapping the row toggles it. */
public final class CheckableMenuItem extends MenuItem {
    /**
     * The state the box is shown with; it is final, so the item itself does not follow later
     * toggles.
     */
    public final boolean checked;
    public final CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public CheckableMenuItem(String title, boolean checked, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        super(title, null);
        this.checked = checked;
        this.checkedChangeListener = checkedChangeListener;
    }
}

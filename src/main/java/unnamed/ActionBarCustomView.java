/*
 * An immutable pair of a click id and the view placed in the action bar.
 */
package unnamed;

import android.view.View;

/** A view a fragment adds to the action bar; its id comes back to onActionButtonSelected when it is clicked. */
public final class ActionBarCustomView {
    public final int id;
    public final View view;

    public ActionBarCustomView(int id, View view) {
        this.id = id;
        this.view = view;
    }
}

/*
 * Every click, from whatever view, simply dismisses the dialog given to the constructor; which
 * view was clicked is never checked.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/** A dialog's button that closes it (id 3 is the storage message's). */
public final class DialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;
    public final int id;

    public DialogDismissListener(Dialog dialog, int id) {
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

/*
 * Keeps at most one dialog in a static field. dismiss clears the field before closing the dialog,
 * so a second call does nothing.
 */
package unnamed;

import android.app.Dialog;

/** The loading dialog shown while a purchase waits for the server; dismiss closes it, if one shows. */
public final class LoadingDialog {
    public static Dialog current;

    private LoadingDialog() {
    }

    public static void dismiss() {
        Dialog dialog = current;
        current = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

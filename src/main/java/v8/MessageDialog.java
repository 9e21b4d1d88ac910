/*
 * Builds an AlertDialog from the given message, with no title. The rate button closes it and then
 * calls onRateRequested; the later button only closes it.
 */
package v8;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import ir.quadebex.android.R;

/**
 * A message that asks the user to rate the app: the positive button asks for the store's rating
 * page, the other one closes the dialog.
 */
public class MessageDialog {

    public interface Listener {
        void onRateRequested();
    }

    private final AlertDialog dialog;

    public MessageDialog(Context context, Listener listener, String message) {
        // The dialog stays cancelable and has no cancel listener, so back or a tap outside closes
        // it the same way the later button does.
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.main_dialog_rate, (d, which) -> {
                    d.dismiss();
                    if (listener != null) {
                        listener.onRateRequested();
                    }
                })
                .setNegativeButton(R.string.main_dialog_later, (d, which) -> d.dismiss())
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

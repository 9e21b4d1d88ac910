/*
 * Shows the given message in a non-cancelable AlertDialog. Its only button closes the dialog and
 * then calls onExitRequested; with a null listener the button just closes it.
 */
package v8;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import ir.quadebex.android.R;

/**
 * Tells the user something that stops the app, e.g. that this version can no longer be used and
 * the new one is being downloaded. It can't be dismissed; its one button asks to exit the app.
 */
public class InfoDialog {

    public interface Listener {
        void onExitRequested();
    }

    private final AlertDialog dialog;

    public InfoDialog(Context context, Listener listener, String message) {
        // Because the dialog can't be cancelled, back or a tap outside can't close it without
        // onExitRequested being called.
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.main_update_title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.main_dialog_exit, (d, which) -> {
                    d.dismiss();
                    if (listener != null) {
                        listener.onExitRequested();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

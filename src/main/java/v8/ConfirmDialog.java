/*
 * Builds a sign-out confirmation around one AlertDialog, which the constructor makes and show and
 * dismiss only pass calls to. The confirm button closes the dialog before calling exitIfLoggedIn,
 * and cancel only closes it.
 */
package v8;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import ir.quadebex.android.R;

/**
 * Asks the user to confirm signing out. When a book is playing the message says that playback
 * will stop.
 */
public class ConfirmDialog {

    public interface Listener {
        void exitIfLoggedIn();
    }

    private final AlertDialog dialog;

    public ConfirmDialog(Context context, Listener listener, boolean isPlay) {
        // isPlay picks the message only here, so a dialog built while nothing plays keeps the
        // plain message even if playback starts before it is shown.
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.main_logout_title)
                .setMessage(isPlay ? R.string.main_logout_message_playing : R.string.main_logout_message)
                .setPositiveButton(R.string.main_logout_confirm, (d, which) -> {
                    d.dismiss();
                    if (listener != null) {
                        listener.exitIfLoggedIn();
                    }
                })
                .setNegativeButton(R.string.main_dialog_cancel, (d, which) -> d.dismiss())
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

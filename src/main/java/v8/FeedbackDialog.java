/*
 * Builds an AlertDialog around a multi-line EditText and sends the trimmed text, together with the
 * deepLink given at construction, to the listener. The send button's own handler replaces the
 * default one and can keep the dialog open: an empty text shows a toast and the form stays, while
 * cancel only closes it.
 */
package v8;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import ir.quadebex.android.R;

/**
 * A form for the user's feedback. The link the feedback was asked from (a deep link or the page
 * of a tab, may be empty) goes along with the text. An empty text is not sent.
 */
public class FeedbackDialog {

    public interface Listener {
        void onFeedbackSubmitted(String message, String deepLink);
    }

    private final AlertDialog dialog;

    public FeedbackDialog(Context context, Listener listener, String deepLink) {
        EditText messageText = new EditText(context);
        messageText.setHint(R.string.main_feedback_hint);
        messageText.setMinLines(3);
        messageText.setGravity(android.view.Gravity.TOP | android.view.Gravity.START);
        FrameLayout frame = new FrameLayout(context);
        // Converts 16dp to pixels: at density 3.0 that is 48 px on the sides and 24 px on top,
        // with no padding at the bottom.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding / 2, padding, 0);
        frame.addView(messageText);
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.main_feedback_title)
                .setView(frame)
                .setPositiveButton(R.string.main_dialog_send, null)
                .setNegativeButton(R.string.main_dialog_cancel, (d, which) -> d.dismiss())
                .create();
        // Set on show, so that an empty text keeps the dialog open instead of closing it.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Because of the trim, a text of only spaces or newlines counts as empty.
            String message = messageText.getText().toString().trim();
            if (TextUtils.isEmpty(message)) {
                Toast.makeText(context, R.string.main_feedback_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            // The form closes before the listener gets the text. With a null listener, send still
            // closes the form and the text is dropped.
            dialog.dismiss();
            if (listener != null) {
                listener.onFeedbackSubmitted(message, deepLink);
            }
        }));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

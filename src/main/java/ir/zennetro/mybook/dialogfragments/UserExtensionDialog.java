/*
 * Shows a message with one labelled action button and a close button, both texts read from the
 * arguments that setBundleArguments stores. The action button dismisses the dialog and then tells
 * the listener, if one was set; the close button only dismisses. setBundleArguments must run
 * before the dialog is shown, because onCreateView reads the texts through requireArguments.
 */
package ir.zennetro.mybook.dialogfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ir.quadebex.android.R;
import unnamed.UserExtensionListener;

/**
 * A message about the user's subscription or account with one action (its label the action text):
 * the action button tells the listener, the other button only closes.
 */
public class UserExtensionDialog extends DialogFragment {
    /**
     * Kept only in this field and not in the arguments, so a dialog the system recreates has no
     * listener, and its action then only dismisses.
     */
    private UserExtensionListener listener;

    public void setBundleArguments(String message, String action) {
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putString("action", action);
        setArguments(bundle);
    }

    public void setListener(UserExtensionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws IllegalStateException if setBundleArguments was never called.
        Bundle args = requireArguments();
        View view = inflater.inflate(R.layout.v10_dialog_text, container, false);
        ((TextView) view.findViewById(R.id.v10_message)).setText(args.getString("message"));
        TextView action = view.findViewById(R.id.v10_positive);
        action.setText(args.getString("action"));
        action.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so whatever the listener opens
            // appears with this dialog already gone.
            dismiss();
            if (listener != null) {
                listener.onActionClicked();
            }
        });
        TextView close = view.findViewById(R.id.v10_negative);
        close.setText(R.string.v10_close);
        close.setOnClickListener(v -> dismiss());
        return view;
    }
}

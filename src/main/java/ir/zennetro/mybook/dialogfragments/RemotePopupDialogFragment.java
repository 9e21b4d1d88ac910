/*
 * newInstance stores the title, the content, whether a destination exists and the action label in
 * the arguments. The Destination object itself is not kept, only the fact that one was given. The
 * action listener is a plain field set after creation, so it is gone if the system rebuilds the
 * fragment.
 */
package ir.zennetro.mybook.dialogfragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ir.quadebex.android.R;
import kotlin.jvm.functions.Function0;
import unnamed.Destination;

/**
 * A message the server pushed: its title and content, and, when it has a destination, a button
 * labelled with its action text that closes the popup and runs the action listener.
 */
public class RemotePopupDialogFragment extends DialogFragment {
    private Function0<?> onActionClickListener;

    public static RemotePopupDialogFragment newInstance(String title, String content, Destination action, String actionString) {
        RemotePopupDialogFragment dialog = new RemotePopupDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        // Only the presence of the destination is saved; the button label comes from actionString.
        bundle.putBoolean("hasAction", action != null);
        bundle.putString("action", actionString);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnActionClickListener(Function0<?> listener) {
        this.onActionClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        View view = inflater.inflate(R.layout.v10_dialog_text, container, false);
        ((TextView) view.findViewById(R.id.v10_title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.v10_message)).setText(args.getString("content"));
        TextView close = view.findViewById(R.id.v10_negative);
        close.setText(R.string.v10_close);
        close.setOnClickListener(v -> dismiss());
        TextView action = view.findViewById(R.id.v10_positive);
        if (args.getBoolean("hasAction")) {
            String label = args.getString("action");
            // An empty label keeps whatever text the layout gives the button.
            if (!TextUtils.isEmpty(label)) {
                action.setText(label);
            }
            action.setOnClickListener(v -> {
                // The popup closes first, then the listener runs. A null listener makes the button
                // only close the popup.
                dismiss();
                if (onActionClickListener != null) {
                    onActionClickListener.invoke();
                }
            });
        } else {
            // Without a destination, the action button is removed from the layout, leaving only
            // close.
            action.setVisibility(View.GONE);
        }
        return view;
    }
}

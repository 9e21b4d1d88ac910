/*
 * Shows the shared text dialog layout with the change-subscription message and two buttons, and
 * reports the outcome through two callbacks the caller sets. Either callback may be left null, and
 * it is then skipped.
 */
package ir.zennetro.mybook.dialogfragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ir.quadebex.android.R;
import kotlin.jvm.functions.Function0;

/**
 * Confirms that a subscription book takes the place of the one being read: the confirm button
 * runs onConfirm, and any other way out (cancel, back, outside touch) runs onDismiss.
 */
public class ChangeBookSubscriptionDialogFragment extends DialogFragment {
    public Function0<?> onConfirm;
    public Function0<?> onDismiss;
    private boolean confirmed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v10_dialog_text, container, false);
        ((TextView) view.findViewById(R.id.v10_message)).setText(R.string.v10_change_subscription_book);
        view.findViewById(R.id.v10_positive).setOnClickListener(v -> {
            // Set before dismiss so that the onDismiss method, which runs as the dialog closes,
            // does not also invoke the onDismiss callback; only onConfirm runs on this path.
            confirmed = true;
            dismiss();
            if (onConfirm != null) {
                onConfirm.invoke();
            }
        });
        view.findViewById(R.id.v10_negative).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every close passes here, including the confirm button's, so this flag is what keeps the
        // two callbacks from both running.
        if (!confirmed && onDismiss != null) {
            onDismiss.invoke();
        }
    }
}

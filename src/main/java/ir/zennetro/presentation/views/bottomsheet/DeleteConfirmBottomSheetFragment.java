/*
 * Builds a confirmation sheet entirely in code: the message from the arguments bundle above a row
 * with delete and cancel buttons. newInstance is the only place onConfirm gets set, so it is the
 * way to create this sheet.
 */
package ir.zennetro.presentation.views.bottomsheet;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.quadebex.android.R;
import ir.zennetro.presentation.TextView;
import ir.zennetro.presentation.views.Button;

/**
 * Asks before something is deleted: the question, a delete button that runs the action and closes
 * the sheet, and a cancel button that only closes it.
 */
public class DeleteConfirmBottomSheetFragment extends BottomSheetDialogFragment {
    private static final String ARG_MESSAGE = "message";
    private Runnable onConfirm;

    public static DeleteConfirmBottomSheetFragment newInstance(String message, Runnable onConfirm) {
        DeleteConfirmBottomSheetFragment fragment = new DeleteConfirmBottomSheetFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        fragment.onConfirm = onConfirm;
        return fragment;
    }

    /** The action lives only in this instance: a sheet the system recreated closes. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (onConfirm == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Turns 16dp into pixels. At density 2.0 pad is 32, and the int cast drops fractions, so
        // at 1.33 the result 21.28 becomes 21.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(requireContext());
        // With no arguments bundle the text is set to null instead of throwing.
        message.setText(getArguments() == null ? null : getArguments().getString(ARG_MESSAGE));
        message.setTextSize(16);
        message.setGravity(Gravity.START);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(requireContext());
        buttons.setPadding(0, pad, 0, 0);
        Button delete = new Button(requireContext());
        delete.setText(R.string.v10_views_delete);
        delete.setOnClickListener(v -> {
            // The sheet is closed before the action runs. The null check covers an instance that
            // was not built through newInstance.
            dismiss();
            if (onConfirm != null) {
                onConfirm.run();
            }
        });
        Button cancel = new Button(requireContext());
        cancel.setText(R.string.v10_views_cancel);
        cancel.setOnClickListener(v -> dismiss());
        // Width 0 and weight 1 for both buttons make them split the row equally.
        buttons.addView(delete, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        return root;
    }
}

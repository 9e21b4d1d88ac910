/*
 * Shows the check-in introduction as a dialog. It shares its argument bundle and text binding with
 * CheckInIntroFragment, so both show the same server message. Cancel only closes the dialog. Going
 * on closes it and then asks the host activity, which must be a ContentHost, to open the check-in.
 */
package ir.zennetro.mybook.fragments.checkin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import ir.quadebex.android.R;
import unnamed.CheckInIntroData;
import unnamed.ContentHost;

/** The check-in's introduction as a dialog: the server's text; going on opens the check-in. */
public class CheckInIntroDialogFragment extends DialogFragment {
    public void setArgument(CheckInIntroData intro) {
        setArguments(CheckInIntroFragment.arguments(intro));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v10_dialog_text, container, false);
        // requireArguments throws if setArgument was not called before the view is built.
        CheckInIntroFragment.bind(view, requireArguments());
        view.findViewById(R.id.v10_negative).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.v10_positive).setOnClickListener(v -> {
            dismiss();
            ((ContentHost) requireActivity()).startCheckInFragment();
        });
        return view;
    }
}

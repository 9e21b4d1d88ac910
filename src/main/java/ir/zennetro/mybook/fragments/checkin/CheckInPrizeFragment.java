/*
 * Keeps a check-in prize in its arguments and shows a bottom sheet with the check-in title and a
 * single close button, on the same text dialog layout as the other check-in sheets.
 */
package ir.zennetro.mybook.fragments.checkin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.quadebex.android.R;
import unnamed.CheckInPrize;

/** A prize the check-in gave the user, in a sheet over the check-in. */
public class CheckInPrizeFragment extends BottomSheetDialogFragment {

    public void createBundle(CheckInPrize prize) {
        Bundle bundle = new Bundle();
        // Serializable arguments survive recreation of the sheet, unlike a plain field. Set them
        // before the sheet is shown.
        bundle.putSerializable("prize", prize);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v10_dialog_text, container, false);
        ((TextView) view.findViewById(R.id.v10_title)).setText(R.string.v10_checkin);
        view.findViewById(R.id.v10_negative).setVisibility(View.GONE);
        // With the negative button hidden, the positive one is the only control, and it just
        // dismisses the sheet.
        TextView close = view.findViewById(R.id.v10_positive);
        close.setText(R.string.v10_close);
        close.setOnClickListener(v -> dismiss());
        return view;
    }
}

/*
 * Reuses the shared text dialog layout with a title, a question, and two buttons labelled with the
 * rial and toman names from the host activity's RestrictedUtiles. A tap stores the choice, posts
 * the change on the activity's event bus and closes the dialog. The host must be a
 * MservicesActivity, or the casts here throw.
 */
package ir.zennetro.mybook.dialogfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ir.privazo.generics.base.MservicesActivity;
import ir.privazo.repository.model.shareprefs.RestrictedUtiles;
import ir.quadebex.android.R;
import unnamed.RestrictedChangedEvent;

/**
 * Lets the user pick the unit rial prices are shown in, toman or rial (the profile's currency
 * row). The choice is kept in RestrictedUtiles, and RestrictedChangedEvent has the prices redrawn.
 */
public class ChangeCurrencyDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v10_dialog_text, container, false);
        ((TextView) view.findViewById(R.id.v10_title)).setText(R.string.v10_change_currency);
        ((TextView) view.findViewById(R.id.v10_message)).setText(R.string.v10_currency_question);
        RestrictedUtiles restrictedUtiles = ((MservicesActivity) requireActivity()).restrictedUtiles;
        // The negative button stands for rial and the positive button for toman.
        Button rial = view.findViewById(R.id.v10_negative);
        Button toman = view.findViewById(R.id.v10_positive);
        rial.setText(restrictedUtiles.getRialCurrencyName());
        toman.setText(restrictedUtiles.getTomanCurrencyName());
        rial.setOnClickListener(v -> choose(restrictedUtiles, false));
        toman.setOnClickListener(v -> choose(restrictedUtiles, true));
        return view;
    }

    /**
     * The setting is stored before the event is posted, so listeners that read RestrictedUtiles
     * when the event arrives already get the new unit.
     */
    private void choose(RestrictedUtiles restrictedUtiles, boolean toman) {
        restrictedUtiles.setCurrencyInToman(toman);
        ((MservicesActivity) requireActivity()).eventFlowBus.post(new RestrictedChangedEvent());
        dismiss();
    }
}

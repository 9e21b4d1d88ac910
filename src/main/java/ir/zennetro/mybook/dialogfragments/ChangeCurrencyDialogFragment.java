package ir.zennetro.mybook.dialogfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ir.privazo.generics.base.MservicesActivity;
import ir.quadebex.android.R;
import unnamed.ProfileHost;

/**
 * Lets the user pick the currency prices are shown in: the rial, or the foreign currency of the
 * restricted mode (its title from RestrictedUtiles). The host saves the choice.
 */
public class ChangeCurrencyDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v10_dialog_text, container, false);
        ((TextView) view.findViewById(R.id.v10_title)).setText(R.string.v10_change_currency);
        Button rial = view.findViewById(R.id.v10_negative);
        Button foreign = view.findViewById(R.id.v10_positive);
        rial.setText(R.string.v10_currency_rial);
        foreign.setText(((MservicesActivity) requireActivity()).restrictedUtiles.getCurrencyTitle());
        rial.setOnClickListener(v -> choose(false));
        foreign.setOnClickListener(v -> choose(true));
        return view;
    }

    private void choose(boolean restricted) {
        dismiss();
        ((ProfileHost) requireActivity()).restrictedChangedByUser(restricted, true);
    }
}

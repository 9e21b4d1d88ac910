package ir.zennetro.mybook.selectgenre;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ir.quadebex.android.R;

/**
 * Asks for the genres the user likes ("STATE_STORE" from the store, "STATE_PROFILE" from the
 * profile). The API layer has no call that lists or keeps genres apart from signing in, so the
 * dialog shows its question and closes.
 */
public class SelectGenreDialogFragment extends DialogFragment {

    public void setBundle(String state) {
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v10_dialog_text, container, false);
        ((TextView) view.findViewById(R.id.v10_title)).setText(R.string.v10_select_genre);
        view.findViewById(R.id.v10_negative).setVisibility(View.GONE);
        TextView close = view.findViewById(R.id.v10_positive);
        close.setText(R.string.v10_close);
        close.setOnClickListener(v -> dismiss());
        return view;
    }
}

package ir.zennetro.mybook.transaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.privazo.generics.base.BaseFragment;
import ir.quadebex.android.R;

/**
 * The user's transactions (purchases and charges). The API layer has no call that lists them, so
 * the screen shows its title and the empty state.
 */
public class TransactionFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v10_screen_list, container, false);
        ((TextView) view.findViewById(R.id.v10_title)).setText(R.string.v10_transactions);
        view.findViewById(R.id.v10_empty).setVisibility(View.VISIBLE);
        return view;
    }
}

package ir.zennetro.mybook.transaction;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;

import ir.privazo.generics.base.BaseFragment;
import ir.quadebex.android.R;
import unnamed.ListScreenCallback;
import unnamed.TransactionResponse;

/** The user's transactions (the books bought), from the server, each with its date; else the empty state. */
public class TransactionFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v10_screen_list, container, false);
        ((TextView) view.findViewById(R.id.v10_title)).setText(R.string.v10_transactions);
        ArrayAdapter<TransactionResponse.Transaction> adapter = new ArrayAdapter<TransactionResponse.Transaction>(requireContext(),
                android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                TransactionResponse.Transaction transaction = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(transaction.title);
                ((TextView) row.findViewById(android.R.id.text2)).setText(DateFormat.getDateFormat(getContext()).format(new Date(transaction.date)));
                return row;
            }
        };
        ((ListView) view.findViewById(R.id.v10_list)).setAdapter(adapter);
        mActivity.repository.api.getTransactions(new ListScreenCallback<>(this, view, adapter, response -> ((TransactionResponse) response).transactions));
        return view;
    }
}

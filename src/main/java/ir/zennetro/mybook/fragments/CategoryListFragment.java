package ir.zennetro.mybook.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ir.privazo.generics.base.BaseFragment;
import ir.quadebex.android.R;
import unnamed.LibraryHostActivity;
import unnamed.ListScreenCallback;
import unnamed.QuickLink;
import unnamed.QuickLinkResponse;

/** The store's categories (the server's quick links) by title; one opens its destination. */
public class CategoryListFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v10_screen_list, container, false);
        ((TextView) view.findViewById(R.id.v10_title)).setText(R.string.v10_categories);
        ListView list = view.findViewById(R.id.v10_list);
        ArrayAdapter<QuickLink> adapter = new ArrayAdapter<QuickLink>(requireContext(), android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).title);
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, position, id) ->
            ((LibraryHostActivity) mActivity).actOnBoxClicked(adapter.getItem(position).getDestination()));
        mActivity.repository.api.getQuickLinks(new ListScreenCallback<>(this, view, adapter, response -> ((QuickLinkResponse) response).quicklinks));
        return view;
    }
}

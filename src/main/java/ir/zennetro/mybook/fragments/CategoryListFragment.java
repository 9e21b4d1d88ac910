/*
 * Shows a titled list of the server's quick links, one row per link drawn with the link's title.
 * Tapping a row hands the link's destination to the host LibraryHostActivity. While getQuickLinks
 * is out, the progress view shows. On success the links are added, and the empty view shows only
 * if none came. On failure the empty view shows, and a non-empty message is toasted if the
 * fragment is still added.
 */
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
import unnamed.QuickLink;
import unnamed.QuickLinkResponse;
import unnamed.ResponseCallback;
import unnamed.Toaster;

/** The store's categories (the server's quick links) by title; one opens its destination. */
public class CategoryListFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v10_screen_list, container, false);
        ((TextView) view.findViewById(R.id.v10_title)).setText(R.string.v10_categories);
        TextView empty = view.findViewById(R.id.v10_empty);
        View progress = view.findViewById(R.id.v10_progress);
        ListView list = view.findViewById(R.id.v10_list);
        // getView is overridden because the stock ArrayAdapter would show QuickLink.toString();
        // simple_list_item_1 is a single TextView, so the cast holds.
        ArrayAdapter<QuickLink> adapter = new ArrayAdapter<QuickLink>(requireContext(), android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).title);
                return row;
            }
        };
        list.setAdapter(adapter);
        // The cast requires the host to be a LibraryHostActivity; any other host would throw
        // ClassCastException on the first tap.
        list.setOnItemClickListener((parent, row, position, id) ->
            ((LibraryHostActivity) mActivity).actOnBoxClicked(adapter.getItem(position).getDestination()));
        progress.setVisibility(View.VISIBLE);
        mActivity.repository.api.getQuickLinks(new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                progress.setVisibility(View.GONE);
                QuickLinkResponse links = (QuickLinkResponse) response;
                // A null quicklinks list is treated as empty instead of failing.
                if (links.quicklinks != null) {
                    adapter.addAll(links.quicklinks);
                }
                empty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String message) {
                progress.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                // A null or empty message shows only the empty view, and nothing is toasted once
                // the fragment has left its activity.
                if (isAdded() && message != null && !message.isEmpty()) {
                    Toaster.INSTANCE.showFailure(mActivity, message);
                }
            }
        });
        return view;
    }
}

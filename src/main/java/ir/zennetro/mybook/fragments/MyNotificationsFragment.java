/*
 * Shows a paged list of notification rows on the endless-list base class. The base class calls
 * createSource, which takes the repository and its proxy from the host activity, builds the row
 * adapter and returns a loader bound to this fragment. It then calls getItemView for each item,
 * which casts the item to NewNotificationWrapper and hands it to that adapter. showNoNotifications
 * is static and takes the fragment, so code outside it can end paging and show the empty-list
 * text.
 */
package ir.zennetro.mybook.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.privazo.dataprovider.data.NewNotificationWrapper;
import ir.privazo.generics.base.EndlessSpinnerListFragment;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.quadebex.android.R;
import unnamed.CommentSource;
import unnamed.NotificationsAdapter;

/**
 * The notifications the app keeps for this user (and for everyone), unseen first, read a page at
 * a time from the local store; one opens its destination and is marked seen.
 */
public class MyNotificationsFragment extends EndlessSpinnerListFragment {
    public PrivazoAppRepository repository;
    public CommonServiceProxy commonServiceProxy;
    private NotificationsAdapter rows;

    @Override
    protected CommentSource createSource() {
        repository = mActivity.repository;
        commonServiceProxy = repository.proxy;
        // getItemView uses rows with no null check, so rows must be set here before any item is
        // drawn.
        rows = new NotificationsAdapter(mActivity, this);
        return new EndlessLoader(this, 3);
    }

    @Override
    protected View getItemView(Object item, View convertView, ViewGroup parent) {
        return rows.getView((NewNotificationWrapper) item, convertView, parent);
    }

    public static void showNoNotifications(MyNotificationsFragment fragment) {
        // requireContext below throws when the fragment has no context, so a fragment that is not
        // added returns early.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.stopAppending();
        TextView empty = new TextView(fragment.requireContext());
        empty.setText(R.string.v10_empty_list);
        fragment.addCenterView(empty);
    }
}

/*
 * Builds a store page in code: a FrameLayout holding a ListView whose rows are the page's cells,
 * fetched from getStorePage for pageType. Each load bumps loadGeneration, so only the newest
 * request's answer is used; an answer that arrives after resetList or after the fragment has left
 * is dropped. Subclasses shape the page by overriding getFooterView, getStickyFooterView and
 * onFinishLoading, and call updateFooterView when the footers must change. pageType is read in
 * onCreate, before the view and the first load exist.
 */
package ir.zennetro.mybook.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import ir.privazo.generics.base.BaseFragment;
import kotlinx.coroutines.Job;
import unnamed.CellsListItem;
import unnamed.GenericItem;
import unnamed.ResponseCallback;
import unnamed.StorePageResponse;

/**
 * A store page (pageType, from the arguments): the cells the server lists for it, one under the
 * other, each with its items; a tap on an item goes where the item leads. A footer may close the
 * list and a sticky footer may float over its bottom (getFooterView, getStickyFooterView).
 * onFinishLoading hears when a load ended; resetList loads the page again.
 */
public abstract class FirstPageFragment extends BaseFragment {
    public static final String ARG_PAGE_TYPE = "PAGE_TYPE";

    public int pageType;
    public ListView listView;
    /**
     * Only cancelled, in onDestroy; a null job is skipped.
     */
    public Job loggedInEventJob;
    public Job loggedOutEventJob;

    /**
     * The adapter is built over this list, so adding to it or clearing it changes the rows after
     * notifyDataSetChanged.
     */
    private final List<CellsListItem> cells = new ArrayList<>();
    private ArrayAdapter<CellsListItem> adapter;
    private FrameLayout root;
    private View footerView;
    private View stickyFooterView;
    /**
     * Example: the first loadPage gets 1 and resetList's load gets 2; if the first answer arrives
     * late, 1 != 2 and it is ignored, so the cells never mix both answers.
     */
    private int loadGeneration;

    /** Reads the page's arguments (pageType). */
    public void deserializeBundle() {
        Bundle arguments = getArguments();
        // With no arguments or no key, pageType is 0.
        pageType = arguments == null ? 0 : arguments.getInt(ARG_PAGE_TYPE, 0);
    }

    public boolean isFirstPageFragment() {
        return true;
    }

    public boolean isSubscriptionPage() {
        return false;
    }

    public boolean isSubscription() {
        return false;
    }

    public int getFragmentTitleGravity() {
        return Gravity.CENTER;
    }

    /** A view that closes the list, or null. */
    public View getFooterView() {
        return null;
    }

    /** A view that floats over the bottom of the list, or null. */
    public View getStickyFooterView(ViewGroup parent) {
        return null;
    }

    /** A load of the page ended; isActive is whether it brought the page. */
    public void onFinishLoading(Boolean isActive) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deserializeBundle();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new FrameLayout(inflater.getContext());
        listView = new ListView(inflater.getContext());
        // Resource 0 is only valid because getView is overridden and never asks the stock adapter
        // to inflate anything.
        adapter = new ArrayAdapter<CellsListItem>(inflater.getContext(), 0, cells) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                return cellView(getItem(position), parent);
            }
        };
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Footers are added before setAdapter because older Android releases rejected
        // addFooterView after an adapter was set.
        updateFooterView(false);
        // cells outlives the view; without clearing it, a view created again would show old cells
        // plus the new load's cells.
        cells.clear();
        listView.setAdapter(adapter);
        loadPage();
        return root;
    }

    @Override
    public void onDestroy() {
        if (loggedInEventJob != null) loggedInEventJob.cancel(null);
        if (loggedOutEventJob != null) loggedOutEventJob.cancel(null);
        super.onDestroy();
    }

    /** Loads the page again from its start. */
    public void resetList() {
        cells.clear();
        // Before onCreateView there is no adapter, so only the list is cleared, and the load waits
        // for view creation.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            loadPage();
        }
    }

    /** Builds the footers again (the page's state, such as the user's subscription, changed). */
    public void updateFooterView(boolean animate) {
        // Does nothing before the view exists; onCreateView calls it itself.
        if (listView == null) return;
        if (footerView != null) listView.removeFooterView(footerView);
        footerView = getFooterView();
        // Added with no data and as not selectable, so taps on it reach no item.
        if (footerView != null) listView.addFooterView(footerView, null, false);
        if (stickyFooterView != null) root.removeView(stickyFooterView);
        stickyFooterView = getStickyFooterView(root);
        if (stickyFooterView != null) {
            // Drawn over the list inside the FrameLayout, not beside it, so it can cover the
            // list's last rows.
            root.addView(stickyFooterView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    private void loadPage() {
        final int generation = ++loadGeneration;
        mActivity.repository.api.getStorePage(pageType, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                // A stale or detached answer is dropped; adapter is set because loadPage only runs
                // after onCreateView built it.
                if (generation != loadGeneration || !isAdded()) return;
                List<CellsListItem> items = ((StorePageResponse) response).items;
                // Null items still count as a successful load with nothing added.
                if (items != null) cells.addAll(items);
                adapter.notifyDataSetChanged();
                onFinishLoading(true);
            }

            @Override
            public void onError(String message) {
                if (generation != loadGeneration || !isAdded()) return;
                // The error text is dropped; subclasses hear only that the load failed.
                onFinishLoading(false);
            }
        });
    }

    /** A cell: its title, then a row per item that leads where the item leads. */
    private View cellView(CellsListItem item, ViewGroup parent) {
        LinearLayout cell = new LinearLayout(parent.getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        // 12dp converted to pixels; at density 2.0 that gives 24px around the cell and 12px above
        // and below each item row.
        int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        cell.setPadding(padding, padding, padding, padding);
        CellsListItem.Cells data = item.cellsData;
        // A cell without data shows as an empty padded row.
        if (data == null) return cell;
        TextView title = new TextView(parent.getContext());
        title.setText(data.title);
        title.setTextSize(16);
        cell.addView(title);
        CellsListItem.GenericData generic = data.getGenericData();
        if (generic != null && generic.getItems() != null) {
            for (GenericItem entry : generic.getItems()) {
                TextView row = new TextView(parent.getContext());
                row.setText(entry.title);
                row.setPadding(0, padding / 2, 0, padding / 2);
                // Items without a destination are shown but do nothing when tapped.
                if (entry.getDestination() != null) {
                    row.setOnClickListener(v -> mActivity.actOnBoxClicked(entry.getDestination()));
                }
                cell.addView(row);
            }
        }
        return cell;
    }
}

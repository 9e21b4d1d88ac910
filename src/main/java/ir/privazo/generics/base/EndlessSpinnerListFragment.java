/*
 * Keeps a growing list in a ListView whose adapter hands each row to getItemView, with a
 * ProgressBar as a footer. The scroll listener drives loading: once the last row is visible,
 * loadNextPage refreshes the CommentSource on the main thread, asks it for items on a background
 * thread, and appends them back on the main thread. The appending and loading flags allow one
 * request at a time and none after stopAppending. The generation counter lets reloadList discard
 * replies to earlier requests. createSource runs only the first time a view is created.
 */
package ir.privazo.generics.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CommentSource;

/**
 * A list fed page by page: when its end comes into view while pages keep coming, the source is
 * refreshed on the main thread and asked for its next page off it, and the page is appended. A
 * spinner at the end shows while more may come; stopAppending removes it.
 */
public abstract class EndlessSpinnerListFragment extends BaseFragment {
    /**
     * Static, so every instance shares one worker thread and their page requests run one after
     * another.
     */
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    public ListView listView;
    /**
     * Changed only on the main thread: the worker just reads the source, and the page is added in
     * a posted callback.
     */
    public final ArrayList<Object> items = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FrameLayout root;
    private ProgressBar footer;
    private View headerView;
    private View centerView;
    private CommentSource source;
    /**
     * appending false means no more pages will be asked for; loading is true while a request is in
     * flight.
     */
    private boolean appending = true;
    private boolean loading;
    /**
     * Bumped by reloadList; a reply whose captured value no longer matches is dropped.
     */
    private int generation;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getItemView(items.get(position), convertView, parent);
        }
    };

    protected abstract CommentSource createSource();

    protected abstract View getItemView(Object item, View convertView, ViewGroup parent);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new FrameLayout(requireContext());
        listView = new ListView(requireContext());
        footer = new ProgressBar(requireContext());
        // Passing false for isSelectable keeps the spinner row from being selected or clicked.
        listView.addFooterView(footer, null, false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
                // True once the last visible position reaches the total, which counts the footer.
                // With no items, the total is 1 and first 0 plus visible 1 meets it, so an empty
                // list asks at once. This fires on every scroll callback, and loadNextPage's
                // guards keep it to one request.
                if (firstVisible + visibleCount >= totalCount) loadNextPage();
            }
        });
        root.addView(listView);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept when the view is recreated, so a returning fragment reuses the same source.
        if (source == null) source = createSource();
        loadNextPage();
    }

    private void loadNextPage() {
        if (!appending || loading || source == null) return;
        loading = true;
        // Captured so the reply can tell whether the source or the generation changed while it
        // ran.
        CommentSource current = source;
        final int gen = generation;
        // refresh runs here on the main thread before getItems runs on the worker.
        current.refresh();
        LOADER.execute(() -> {
            List page = current.getItems();
            mainHandler.post(() -> {
                // A stale reply leaves loading alone, because reloadList already reset it for its
                // own request.
                if (gen != generation) return;
                loading = false;
                // A null page ends loading without adding rows, so the next scroll to the end asks
                // again.
                if (page != null && current == source && isAdded()) appendListData(page);
            });
        });
    }

    /** Adds a page at the end of the list. */
    @SuppressWarnings("unchecked")
    public final void appendListData(List page) {
        items.addAll(page);
        adapter.notifyDataSetChanged();
        // The centre view is hidden as soon as the list holds at least one item.
        if (centerView != null && !items.isEmpty()) centerView.setVisibility(View.GONE);
    }

    /** No more pages: the spinner goes and the end of the list stops asking. */
    public final void stopAppending() {
        appending = false;
        // listView is null before onCreateView; then only the flag is set.
        if (listView != null) listView.removeFooterView(footer);
    }

    public final void addHeaderView(View view) {
        headerView = view;
        // Needs the view: listView is null before onCreateView.
        listView.addHeaderView(view);
    }

    public final void removeHeaderView() {
        if (headerView != null && listView != null) listView.removeHeaderView(headerView);
        headerView = null;
    }

    /** A view shown centred over the list, e.g. an empty or error message. */
    public final void addCenterView(View view) {
        // Only one centre view at a time, since the previous one is removed first. root must
        // exist, so this runs after onCreateView.
        if (centerView != null) root.removeView(centerView);
        centerView = view;
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Starts the list again from its first page. */
    public final void reloadList() {
        items.clear();
        adapter.notifyDataSetChanged();
        // The footer is added back only when stopAppending took it away, so it is never added
        // twice.
        if (!appending && listView != null) listView.addFooterView(footer, null, false);
        appending = true;
        loading = false;
        // A request started before the reload is ignored when its reply arrives. With loading
        // reset, loadNextPage can start the new first page at once.
        generation++;
        if (source != null) source.reset();
        loadNextPage();
    }
}

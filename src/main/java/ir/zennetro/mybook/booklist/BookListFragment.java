/*
 * Builds its screen from the arguments written by prepareInputBundle: the title, the filters as
 * Gson JSON, and the order under "type". showList creates a BookListDataProvider. loadMore fetches
 * that provider's next page whenever the list is scrolled to its end, then redraws the adapter
 * from the provider's full item list. A click hands the same provider to the hosting activity,
 * which must implement ContentHost, so the details screen continues along the same list.
 */
package ir.zennetro.mybook.booklist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.generics.base.BaseFragment;
import ir.quadebex.android.R;
import unnamed.BookFilters;
import unnamed.BookListDataProvider;
import unnamed.BookListItem;
import unnamed.BookListTabs;
import unnamed.ContentHost;
import unnamed.Toaster;

/**
 * A list of books the server fills from the list's filters and order (type), under its title;
 * more books are asked for as the end of the list is reached, and a book opens its details, from
 * which the user can move along the same list.
 */
public class BookListFragment extends BaseFragment {
    protected BookListDataProvider dataProvider;
    protected ArrayAdapter<BookListItem> adapter;
    protected TextView emptyView;
    protected View progressView;

    public static Bundle prepareInputBundle(BookFilters filters, int type, String title, int listType) {
        Bundle bundle = new Bundle();
        // Filters go through Gson because a Bundle can't hold a BookFilters directly. filters()
        // parses them back with Gson, so both sides rely on the same field names.
        bundle.putString("filters", new Gson().toJson(filters));
        bundle.putInt("type", type);
        bundle.putString("title", title);
        bundle.putInt("listType", listType);
        return bundle;
    }

    public static Bundle prepareInputBundle(BookFilters filters, int type, String title, int listType, BookListTabs tabs) {
        Bundle bundle = prepareInputBundle(filters, type, title, listType);
        // Adds tabs as JSON under "tabs", on top of the four entries the shorter overload writes.
        bundle.putString("tabs", new Gson().toJson(tabs));
        return bundle;
    }

    protected BookFilters filters() {
        // Parses a new BookFilters on every call, so changes to the returned object never reach
        // the arguments.
        return new Gson().fromJson(requireArguments().getString("filters"), BookFilters.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v10_screen_list, container, false);
        String title = requireArguments().getString("title");
        TextView titleView = view.findViewById(R.id.v10_title);
        titleView.setText(title);
        // A null or empty title hides the title view instead of leaving a blank row.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        emptyView = view.findViewById(R.id.v10_empty);
        progressView = view.findViewById(R.id.v10_progress);
        ListView list = view.findViewById(R.id.v10_list);
        adapter = new ArrayAdapter<BookListItem>(requireContext(), android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // A row whose item has no book shows two empty lines instead of failing.
                BookWrapper book = getItem(position).book;
                ((TextView) row.findViewById(android.R.id.text1)).setText(book == null ? "" : book.getTitle());
                ((TextView) row.findViewById(android.R.id.text2)).setText(book == null ? "" : book.getBookDetailsAuthorsStatement());
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, position, id) -> {
            BookWrapper book = adapter.getItem(position).book;
            // Clicks on items without a book do nothing. mActivity is cast to ContentHost, so a
            // host that doesn't implement it throws ClassCastException here.
            if (book != null) {
                ((ContentHost) mActivity).setBookListDataProvider(dataProvider);
                ((ContentHost) mActivity).startEndlessBookDetailsListFragment(book, row, dataProvider);
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView listView, int state) {
            }

            @Override
            public void onScroll(AbsListView listView, int first, int visible, int total) {
                // Fires once the last row is visible; for example, first 15 plus 5 visible is at
                // least total 20. total > 0 keeps an empty list from triggering it, and onScroll
                // may repeat while the end stays visible.
                if (total > 0 && first + visible >= total) {
                    loadMore();
                }
            }
        });
        // The first load starts only after the adapter, empty view and progress view exist,
        // because showList and loadMore use them.
        showList(filters(), requireArguments().getInt("type"));
        return view;
    }

    /** Shows the books of these filters in this order, from their first page. */
    protected void showList(BookFilters filters, int order) {
        // A new provider replaces the old one. Results from the old provider are then discarded in
        // loadMore, because it compares them against this field.
        dataProvider = new BookListDataProvider(mActivity.repository.api, filters, order);
        adapter.clear();
        emptyView.setVisibility(View.GONE);
        loadMore();
    }

    protected void loadMore() {
        // Returns without loading before showList has run or after the provider reports no more
        // pages.
        if (dataProvider == null || !dataProvider.hasMore) {
            return;
        }
        // Captures the provider this request belongs to, so a result that belongs to a replaced
        // provider can be recognised later.
        BookListDataProvider provider = dataProvider;
        progressView.setVisibility(View.VISIBLE);
        provider.loadNextPage(error -> {
            // Also skips the update if the fragment has been detached in the meantime.
            if (provider != dataProvider || !isAdded()) {
                return;
            }
            progressView.setVisibility(View.GONE);
            if (error != null) {
                // Any non-null error ends paging. An empty error string ends it without showing a
                // toast.
                if (!error.isEmpty()) {
                    Toaster.INSTANCE.showFailure(mActivity, error);
                }
                provider.hasMore = false;
            }
            // The adapter is rebuilt from the provider's whole list after each page rather than
            // appended to, so it always matches provider.items.
            adapter.clear();
            adapter.addAll(provider.items);
            // The empty text shows only when there are no items and no more pages, for example
            // after the first page fails.
            emptyView.setVisibility(provider.items.isEmpty() && !provider.hasMore ? View.VISIBLE : View.GONE);
        });
    }
}

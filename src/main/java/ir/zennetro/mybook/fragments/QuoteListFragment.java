/*
 * A quote list on the endless-list base class, with a horizontal filter bar added as its header
 * when the source is created. Loading goes through a QuoteListLoader given this fragment, and the
 * static methods expose the state it needs. canLoad and prepareLoading use the loading flag to
 * keep requests from overlapping, the getters read the list type, ids and selected filter, and
 * finishLoading or showError clear the flag again. Choosing a filter in the bar stores its id and
 * reloads the whole list.
 */
package ir.zennetro.mybook.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.privazo.generics.base.EndlessSpinnerListFragment;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.quadebex.android.R;
import unnamed.CommentSource;
import unnamed.ContentHost;
import unnamed.Quote;
import unnamed.QuoteFilter;
import unnamed.QuoteItem;

/**
 * Quotes, a page at a time by cursor: type 0 a book's, 1 an account's, 2 the ones the user liked, 3 all
 * quotes under the filter chosen in the filter bar above them. A quote opens its comments.
 */
public class QuoteListFragment extends EndlessSpinnerListFragment {
    public PrivazoAppRepository repository;
    private FilterAdapter filterAdapter;
    /**
     * An empty id means no filter has been chosen yet; onQuoteSelected also turns a null id into
     * this.
     */
    private String selectedFilterId = "";
    /**
     * True while a page request is out; canLoad refuses another until finishLoading, showError or
     * a filter change clears it.
     */
    private boolean loading;
    private boolean elevateOnScroll = true;

    public static Bundle prepareInputBundle(int type, int bookId, int userId, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("bookId", bookId);
        bundle.putInt("userId", userId);
        bundle.putString("title", title);
        return bundle;
    }

    /**
     * The flag is read only in createSource, so calling this has effect only before the base class
     * creates the source.
     */
    public void disableActionbarElevationOnScroll() {
        elevateOnScroll = false;
    }

    @Override
    protected CommentSource createSource() {
        repository = mActivity.repository;
        filterAdapter = new FilterAdapter();
        RecyclerView filterBar = new RecyclerView(requireContext());
        // reverseLayout is true, so the chips are laid out from the end of the row rather than
        // from its start.
        filterBar.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, true));
        filterBar.setAdapter(filterAdapter);
        filterAdapter.recyclerView = filterBar;
        addHeaderView(filterBar);
        if (!elevateOnScroll) {
            filterBar.setElevation(0);
        }
        return new QuoteListLoader(this);
    }

    @Override
    protected View getItemView(Object item, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the texts and the click listener are set again each
        // time so they belong to the current quote.
        View row = convertView != null ? convertView
            : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        Quote quote = (Quote) item;
        ((TextView) row.findViewById(android.R.id.text1)).setText(quote.text);
        ((TextView) row.findViewById(android.R.id.text2)).setText(quote.bookTitle);
        row.setOnClickListener(v -> {
            // Only the id and the comment count are carried to the comments screen.
            QuoteItem quoteItem = new QuoteItem();
            quoteItem.id = quote.id;
            quoteItem.commentCount = quote.commentCount;
            ((ContentHost) mActivity).startCommentQuoteFragment(quoteItem);
        });
        return row;
    }

    public static boolean canLoad(QuoteListFragment fragment) {
        return fragment.isAdded() && !fragment.loading;
    }

    public static void prepareLoading(QuoteListFragment fragment) {
        fragment.loading = true;
    }

    public static int getListType(QuoteListFragment fragment) {
        return fragment.requireArguments().getInt("type");
    }

    public static int getBookId(QuoteListFragment fragment) {
        return fragment.requireArguments().getInt("bookId");
    }

    public static int getUserId(QuoteListFragment fragment) {
        return fragment.requireArguments().getInt("userId");
    }

    public static String getSelectedFilterId(QuoteListFragment fragment) {
        return fragment.selectedFilterId;
    }

    public static void setSelectedFilterId(QuoteListFragment fragment, String id) {
        fragment.selectedFilterId = id;
    }

    public static FilterAdapter getFilterAdapter(QuoteListFragment fragment) {
        return fragment.filterAdapter;
    }

    /**
     * Clears loading so a later request may run, then shows the message in the centre of the list.
     */
    public static void showError(QuoteListFragment fragment, String message) {
        fragment.loading = false;
        TextView error = new TextView(fragment.requireContext());
        error.setText(message);
        fragment.addCenterView(error);
    }

    /** Another filter was chosen in the bar: the quotes are asked for again under it. */
    public static void onQuoteSelected(QuoteListFragment fragment, String filterId) {
        fragment.selectedFilterId = filterId == null ? "" : filterId;
        // Cleared before reloadList so the new filter's first page is not refused while an older
        // request is still out.
        fragment.loading = false;
        fragment.reloadList();
    }

    /** A page's answer (or its failure) came: another page may be asked for. */
    public static void finishLoading(QuoteListFragment fragment) {
        fragment.loading = false;
    }

    public void addNoQuoteTooCenter() {
        TextView empty = new TextView(requireContext());
        empty.setText(R.string.v10_empty_list);
        addCenterView(empty);
    }

    /** The filter bar: one chip per filter, the chosen one in bold. */
    public final class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public RecyclerView recyclerView;
        /**
         * Starts empty, so the bar has no items until setFilters is called.
         */
        private QuoteFilter[] filters = new QuoteFilter[0];

        public void setFilters(QuoteFilter[] filters) {
            this.filters = filters;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView chip = new TextView(parent.getContext());
            chip.setPadding(24, 16, 24, 16);
            return new RecyclerView.ViewHolder(chip) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            QuoteFilter filter = filters[position];
            TextView chip = (TextView) holder.itemView;
            chip.setText(filter.title);
            chip.setTypeface(null, filter.selected ? Typeface.BOLD : Typeface.NORMAL);
            chip.setOnClickListener(v -> {
                // Exactly one filter ends up selected: with three filters, tapping the second
                // leaves false, true, false.
                for (QuoteFilter each : filters) {
                    each.selected = each == filter;
                }
                // All chips are bound again, so the old choice loses its bold and the new one
                // gains it.
                notifyDataSetChanged();
                // Then the list itself is reloaded under the new filter id.
                onQuoteSelected(QuoteListFragment.this, filter.id);
            });
        }

        @Override
        public int getItemCount() {
            return filters.length;
        }
    }
}

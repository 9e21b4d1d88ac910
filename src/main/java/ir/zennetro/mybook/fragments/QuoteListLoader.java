/*
 * Loads the quote list in pages, using a cursor. refresh picks the API by list type (book, user,
 * own or filtered quotes) and passes lastId. The results reach onQuotesLoaded, which builds the
 * filter bar for the filtered type, appends the quotes, moves the cursor on and stops appending
 * when the server says there are no more. An empty lastId marks the first page, and only then are
 * the header removal, empty state and full-screen error applied. reset clears the cursor and
 * increments generation.
 */
package ir.zennetro.mybook.fragments;

import ir.quadebex.android.R;

import java.util.List;

import unnamed.CommentSource;
import unnamed.QuoteFilter;
import unnamed.QuoteResponseCallback;
import unnamed.QuotesResponse;
import unnamed.SessionUtils;
import unnamed.AppUtils;

public final class QuoteListLoader implements CommentSource
{
	/**
	 * An empty string means the next request is for the first page.
	 */
	public String lastId;
	/**
	 * Increased by one on every reset.
	 */
	public int generation;
	public final QuoteListFragment fragment;
	
	public QuoteListLoader(final QuoteListFragment fragment) {
		this.fragment = fragment;
		this.lastId = "";
	}
	
	@Override
	public List getItems() {
		// Always null, because quotes arrive by callback.
		return null;
	}
	
	@Override
	public void reset() {
		this.lastId = "";
		this.generation++;
	}
	
	@Override
	public void refresh() {
		if (!QuoteListFragment.canLoad(this.fragment)) {
			this.fragment.stopAppending();
			return;
		}
		if (!SessionUtils.isNetworkAvailable()) {
			this.onError(this.fragment.getResources().getString(R.string.network_error));
			return;
		}
		QuoteListFragment.prepareLoading(this.fragment);
		// Type 0 with book id 0, or type 1 with user id -1, matches no branch, so prepareLoading
		// has run but no request is sent.
		if (QuoteListFragment.getListType(this.fragment) == 0 && QuoteListFragment.getBookId(this.fragment) != 0) {
			this.fragment.repository.api.getQuotesByBookId(QuoteListFragment.getBookId(this.fragment), this.lastId, new QuoteResponseCallback(this, 0));
		}
		else if (QuoteListFragment.getListType(this.fragment) == 1 && QuoteListFragment.getUserId(this.fragment) != -1) {
			this.fragment.repository.api.getQuotesByUserId(QuoteListFragment.getUserId(this.fragment), this.lastId, new QuoteResponseCallback(this, 1));
		}
		else if (QuoteListFragment.getListType(this.fragment) == 2) {
			this.fragment.repository.api.getMyQuotes(this.lastId, new QuoteResponseCallback(this, 2));
		}
		else if (QuoteListFragment.getListType(this.fragment) == 3) {
			this.fragment.repository.api.getFilteredQuotes(this.lastId, QuoteListFragment.getSelectedFilterId(this.fragment), new QuoteResponseCallback(this, 3));
		}
	}
	
	public static void onQuotesLoaded(final QuoteListLoader quoteListLoader, final QuotesResponse response) {
		final QuoteListFragment fragment = quoteListLoader.fragment;
		if (!fragment.isAdded()) {
			fragment.stopAppending();
			return;
		}
		if (response == null) {
			fragment.stopAppending();
			return;
		}
		QuoteFilter[] filters;
		// Example: with no filter selected, default id "b" and filters [a, b], filter b is marked,
		// index is 1, "b" is stored and the bar scrolls to 1. If there is no default id, the first
		// filter with an empty id is marked. If no filter matches, nothing is marked and the bar
		// scrolls to 0.
		if (QuoteListFragment.getListType(fragment) == 3 && (filters = response.filters) != null && filters.length > 0) {
			int selectedIndex = 0;
			if (AppUtils.isEmpty(QuoteListFragment.getSelectedFilterId(fragment))) {
				final String defaultSelectedFilterId = response.defaultSelectedFilterId;
				for (int i = 0; i < response.filters.length; i++) {
					final QuoteFilter filter = response.filters[i];
					// with no default id, the filter without an id is the default one
					if (!AppUtils.isEmpty(defaultSelectedFilterId) ? defaultSelectedFilterId.equalsIgnoreCase(filter.id)
							: AppUtils.isEmpty(filter.id)) {
						filter.selected = true;
						selectedIndex = i;
						break;
					}
				}
				// Storing an empty string keeps the selection empty, so the next response takes
				// this default path again.
				QuoteListFragment.setSelectedFilterId(fragment, AppUtils.isEmpty(defaultSelectedFilterId) ? "" : defaultSelectedFilterId);
				QuoteListFragment.getFilterAdapter(fragment).setFilters(response.filters);
				QuoteListFragment.getFilterAdapter(fragment).recyclerView.scrollToPosition(selectedIndex);
			}
			else {
				// An existing selection marks the first filter whose id matches, ignoring case,
				// and sets the filters without scrolling.
				final QuoteFilter[] allFilters = response.filters;
				for (int length = allFilters.length, j = 0; j < length; ++j) {
					final QuoteFilter filter = allFilters[j];
					if (QuoteListFragment.getSelectedFilterId(fragment).equalsIgnoreCase(filter.id)) {
						filter.selected = true;
						break;
					}
				}
				QuoteListFragment.getFilterAdapter(fragment).setFilters(response.filters);
			}
		}
		else if (AppUtils.isEmpty(quoteListLoader.lastId)) {
			fragment.removeHeaderView();
		}
		if (response.quotes == null) {
			if (AppUtils.isEmpty(quoteListLoader.lastId)) {
				fragment.addNoQuoteTooCenter();
			}
			fragment.stopAppending();
		}
		else {
			// When hasMore is false, appending stops, but this page's quotes are still added
			// below.
			if (!response.hasMore) {
				fragment.stopAppending();
			}
			if (response.quotes.size() > 0) {
				// The cursor moves only on a non-empty page, so an empty reply leaves it
				// unchanged.
				quoteListLoader.lastId = response.lastId;
				fragment.appendListData(response.quotes);
			}
			else {
				if (AppUtils.isEmpty(quoteListLoader.lastId)) {
					fragment.addNoQuoteTooCenter();
				}
				fragment.stopAppending();
			}
		}
	}
	
	/**
	 * On later pages an error only stops appending. On the first page the error view is shown too.
	 */
	public final void onError(final String s) {
		if (!this.fragment.isAdded()) {
			return;
		}
		this.fragment.stopAppending();
		if (AppUtils.isEmpty(this.lastId)) {
			QuoteListFragment.showError(this.fragment, s);
		}
	}
}

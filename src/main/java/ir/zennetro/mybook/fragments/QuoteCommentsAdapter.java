/*
 * ListView adapter for a quote's comments, with one extra loading row at the end while
 * hasMoreItems is true. Comment rows bind a CommentItem through CommentViewHolder. When the
 * loading row is drawn, it asks the API for the next page through QuoteCommentsLoader, and
 * loadingMore lets only one request start. QuoteCommentsCallback also appends to items and reads
 * hasMoreItems, so these fields are shared state.
 */
package ir.zennetro.mybook.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import carbon.widget.RelativeLayout;

import ir.zennetro.presentation.LProgressWheel;
import ir.quadebex.android.R;
import ir.privazo.repository.model.repo.PrivazoAppRepository;

import java.util.ArrayList;

import unnamed.AppTheme;
import unnamed.ClickCallback;
import unnamed.CommentItem;
import unnamed.CommentViewHolder;
import unnamed.MultiDispatchRunnable;
import unnamed.PagedResponseCallback;
import unnamed.QuoteCommentsLoader;
import unnamed.ThemeProvider;

public final class QuoteCommentsAdapter extends BaseAdapter
{
	public ArrayList items;
	public final LayoutInflater inflater;
	public final QuoteCommentsListFragment fragment;
	public boolean hasMoreItems;
	public final QuoteCommentsLoader loader;
	public final Context context;
	public boolean loadingMore;
	
	public QuoteCommentsAdapter(final QuoteCommentsListFragment fragment, final Context context) {
		this.hasMoreItems = true;
		this.loadingMore = false;
		this.fragment = fragment;
		this.context = context;
		this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
		this.items = new ArrayList();
		this.loader = new QuoteCommentsLoader(this);
	}
	
	/**
	 * Example: with 5 items and more to load, the count is 6 and position 5 is the loading row.
	 */
	public int getCount() {
		int n = this.items.size();
		if (this.hasMoreItems) {
			++n;
		}
		return n;
	}
	
	/**
	 * Always null; getView reads items directly instead.
	 */
	public Object getItem(final int n) {
		return null;
	}
	
	public long getItemId(final int n) {
		return n;
	}
	
	/**
	 * Four types are declared, though getItemViewType only returns 0, 1 or 2.
	 */
	public int getViewTypeCount() {
		return 4;
	}
	
	/**
	 * Type 0 comes only when items is empty and hasMoreItems is false, and then getCount is 0.
	 */
	public int getItemViewType(final int n) {
		if (this.hasMoreItems && n >= this.items.size()) {
			return 2;
		}
		if (this.items.size() > 0) {
			return 1;
		}
		return 0;
	}
	
	public View getView(final int n, final View view, final ViewGroup viewGroup) {
		final int itemViewType = this.getItemViewType(n);
		CommentViewHolder viewHolder = null;
		View view2 = null;
		// ListView recycles only views of the same type, so a recycled comment row always carries
		// its CommentViewHolder tag.
		if (view == null) {
			final LayoutInflater inflater = this.inflater;
			if (itemViewType == 1) {
				final View inflate = inflater.inflate(R.layout.item_comment, viewGroup, false);
				view2 = inflate;
				final PrivazoAppRepository repository = this.fragment.repository;
				final RelativeLayout layout = (RelativeLayout)inflate;
				viewHolder = new CommentViewHolder(repository, layout, 3);
				inflate.setTag(viewHolder);
				inflate.setClickable(true);
			}
			else if (itemViewType == 2) {
				view2 = inflater.inflate(R.layout.row_loading_small_dark, viewGroup, false);
				final AppTheme b = ThemeProvider.getCurrentTheme();
				((LProgressWheel)view2.findViewById(R.id.lastItemProgressbar)).setBarColor(b.getAccentColor(this.context));
			}
		}
		else {
			view2 = view;
			if (itemViewType == 1) {
				viewHolder = (CommentViewHolder)view.getTag();
				view2 = view;
			}
		}
		if (itemViewType == 1) {
			final CommentItem comment = (CommentItem)this.items.get(n);
			viewHolder.bind(comment, new MultiDispatchRunnable(14, this, comment));
			// A comment with no text keeps its position but is hidden with GONE.
			if (comment.comment != null) {
				view2.setVisibility(View.VISIBLE);
			}
			else {
				view2.setVisibility(View.GONE);
			}
			ClickCallback clickCallback = new ClickCallback(18, this, comment);
			viewHolder.profileImage.setOnClickListener(clickCallback);
			// The options panel is hidden on every comment row here.
			viewHolder.optionsPanel.setVisibility(View.GONE);
		}
		else if (itemViewType == 2) {
			// loading row reached: request the next page once
			final QuoteCommentsLoader loader = this.loader;
			// loadingMore stays true after the request is sent, so drawing the loading row again
			// starts no second request until other code clears the flag.
			final QuoteCommentsAdapter adapter = (QuoteCommentsAdapter)loader.adapter;
			if (!adapter.loadingMore) {
				adapter.loadingMore = true;
				final QuoteCommentsListFragment listFragment = adapter.fragment;
				// The loader's lastId is the cursor for the next page, and its callback is tagged
				// 8.
				listFragment.repository.api.getQuoteComments(QuoteCommentsListFragment.getQuote(listFragment).id, (String)loader.lastId, new PagedResponseCallback(loader, 8));
			}
		}
		return view2;
	}
}

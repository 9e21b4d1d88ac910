/*
 * Keeps the paging cursor for a quote's comments and applies each page or error to the adapter.
 * onPage clears the loading flag, appends comments, moves the cursor and decides whether more
 * pages remain. onError stops paging.
 */
package unnamed;

import ir.zennetro.mybook.fragments.QuoteCommentsAdapter;

/**
 * The pages of a quote's comments, by cursor: lastId is where the next page starts ("" for the
 * first); each answer is appended to the adapter, and the adapter's loading row goes once no page
 * is left.
 */
public final class QuoteCommentsLoader {
    /**
     * Held as Object and cast back on each use. The constructor accepts only a
     * QuoteCommentsAdapter, so the casts hold.
     */
    public final Object adapter;
    public Object lastId = "";

    public QuoteCommentsLoader(QuoteCommentsAdapter adapter) {
        this.adapter = adapter;
    }

    public void onPage(QuoteCommentsResponse page) {
        QuoteCommentsAdapter commentsAdapter = (QuoteCommentsAdapter) adapter;
        commentsAdapter.loadingMore = false;
        if (page.comments != null) {
            commentsAdapter.items.addAll(page.comments);
        }
        // A null cursor leaves lastId as it was.
        if (page.lastId != null) {
            lastId = page.lastId;
        }
        // More pages are allowed only when the server says so and this page brought at least one
        // comment. For example, hasMore true with an empty list stops paging.
        commentsAdapter.hasMoreItems = page.hasMore && page.comments != null && !page.comments.isEmpty();
        commentsAdapter.notifyDataSetChanged();
    }

    public void onError() {
        QuoteCommentsAdapter commentsAdapter = (QuoteCommentsAdapter) adapter;
        commentsAdapter.loadingMore = false;
        // An error ends paging until a later onPage sets the flag again.
        commentsAdapter.hasMoreItems = false;
        commentsAdapter.notifyDataSetChanged();
    }
}

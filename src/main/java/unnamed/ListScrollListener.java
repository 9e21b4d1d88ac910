/*
 * Turns an AbsListView's scroll callbacks into reports to a ListScrollObserver.
 * onScrollStateChanged stores the new state and reports it with the last visible position.
 * onScroll works out whether the list sits at its top and whether its end is visible, then reports
 * both together with the stored state.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import ir.zennetro.mybook.fragments.SubscriptionFirstPageFragment;

/**
 * A page's list scroll listener that hands its scroll to an observer: the scroll state, the
 * position of the last item shown, whether the list reached its end (an endless page fetches its
 * next items there) and whether the list is at its top. kind 2 is the subscription page.
 */
public final class ListScrollListener implements AbsListView.OnScrollListener {
    public final SubscriptionFirstPageFragment fragment;
    public final ListScrollObserver observer;
    public final int kind;
    /**
     * onScroll receives no scroll state, so the latest one is kept here and starts as idle.
     */
    private int scrollState = SCROLL_STATE_IDLE;

    public ListScrollListener(SubscriptionFirstPageFragment fragment, ListScrollObserver observer, int kind) {
        this.fragment = fragment;
        this.observer = observer;
        this.kind = kind;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        observer.scrollStateChanged(scrollState, view.getLastVisiblePosition());
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = view.getChildAt(0);
        // Counts as the top only when row 0 is first and its top is not above the padding. With
        // paddingTop 8, a top of 8 counts and a top of 5 does not. An empty list, with no child,
        // counts as the top.
        boolean atTop = firstVisibleItem == 0 && (first == null || first.getTop() >= view.getPaddingTop());
        // Set once the last row is visible: first 10, visible 5 and total 15 give 15 ≥ 15. An
        // empty list never reports fetching.
        boolean fetching = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        // The last shown position is first + visible - 1, which is 14 in the example above.
        observer.scrollChanged(scrollState, firstVisibleItem + visibleItemCount - 1, fetching, atTop);
    }
}

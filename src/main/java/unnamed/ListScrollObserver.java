/*
 * ListScrollListener calls scrollStateChanged on each state change and scrollChanged on every
 * scroll event.
 */
package unnamed;

/** Hears how a page's list scrolls: its scroll state and the last item shown. */
public interface ListScrollObserver {
    void scrollStateChanged(int scrollState, int lastItemAbsolutePosition);

    void scrollChanged(int scrollState, int lastItemAbsolutePosition, boolean isFetching, boolean isTopCurrently);
}

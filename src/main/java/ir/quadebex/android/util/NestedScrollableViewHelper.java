/*
 * Reports to the sliding-up panel how far a nested scrollable child is from its scroll edge, where
 * 0 means at the edge. When sliding up, the result is the distance scrolled from the top.
 * Otherwise it is the distance left to the bottom. ScrollView, ListView and RecyclerView are
 * handled both ways, WebView only in the upward case, and every other case returns 0.
 */
package ir.quadebex.android.util;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.sothree.slidinguppanel.ScrollableViewHelper;

public class NestedScrollableViewHelper extends ScrollableViewHelper {
    @Override
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {

        if (scrollableView == null) {
            return 0;
        }

        if (scrollableView instanceof ScrollView) {
            if (isSlidingUp) {
                return scrollableView.getScrollY();
            } else {
                ScrollView sv = (ScrollView) scrollableView;
                View child = sv.getChildAt(0);
                // A ScrollView holds one child. The result is that child's bottom minus the
                // visible bottom, so a child bottom of 2000, height 800 and scrollY 1000 gives
                // 200.
                return (child.getBottom() - (sv.getHeight() + sv.getScrollY()));
            }
        } else if (scrollableView instanceof ListView) {
            final ListView lv = (ListView) scrollableView;

            // An empty ListView is not handled here; it falls through the checks below and ends at
            // 0.
            if (lv.getChildCount() > 0) {
                if (lv.getAdapter() == null) {
                    return 0;
                }
                if (isSlidingUp) {
                    View firstChild = lv.getChildAt(0);
                    // This estimate assumes every row is as tall as the first visible one. First
                    // visible position 3, row height 100 and top -40 give 340.
                    return lv.getFirstVisiblePosition() * firstChild.getHeight() - firstChild.getTop();
                } else {
                    View lastChild = lv.getChildAt(lv.getChildCount() - 1);
                    int footerPos = lv.getAdapter().getCount() - 1;
                    int lastScreenPos = lv.getLastVisiblePosition();
                    // Rows hidden below are estimated from the last visible row's height, and the
                    // last row's overhang past the list's bottom is added to that.
                    return (footerPos - lastScreenPos) * lastChild.getHeight() + lastChild.getBottom() -
                            lv.getBottom();
                }
            }
        }


        if (scrollableView instanceof RecyclerView) {
            final RecyclerView rv = (RecyclerView) scrollableView;

            if (rv.getChildCount() > 0) {
                // Decorated sizes include item decorations. The layout manager has to be set,
                // because it is dereferenced below.
                final RecyclerView.LayoutManager lm = rv.getLayoutManager();
                if ((rv.getAdapter() == null)) {
                    return 0;
                }
                if (isSlidingUp) {
                    final View firstChild = rv.getChildAt(0);
                    return
                            rv.getChildLayoutPosition(firstChild) * lm.getDecoratedMeasuredHeight(firstChild) - lm.getDecoratedTop(firstChild);
                } else {
                    final View lastChild = rv.getChildAt(rv.getChildCount() - 1);
                    int footerPos = rv.getAdapter().getItemCount() - 1;
                    return (footerPos - rv.getChildLayoutPosition(lastChild)) * lm.getDecoratedMeasuredHeight(lastChild) + lm.getDecoratedBottom(lastChild) -
                            rv.getBottom();
                }
            }
        }

        // A WebView only reports its upward scroll, and the downward case falls through to 0.
        if (scrollableView instanceof WebView) {
            if (isSlidingUp) {
                WebView wv = (WebView) scrollableView;
                return wv.getScrollY();
            }


        }

        return 0;

    }
}

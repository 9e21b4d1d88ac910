/*
 * Centres each row of chips across the group's width once the right-to-left flow layout has placed
 * them, by moving each row's chips sideways together.
 */
package ir.zennetro.mybook.chips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A right-to-left chip group whose rows are centred, for the filter's preset choices. */
public class CenteredRtlChipGroup extends RtlChipGroup {
    public CenteredRtlChipGroup(Context context) {
        this(context, null);
    }

    public CenteredRtlChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The parent layout must run first: the row positions read below are the ones it has just
        // assigned.
        super.onLayout(changed, left, top, right, bottom);
        // Shifts each row by half of the room left at its end.
        int width = right - left - getPaddingLeft() - getPaddingRight();
        int i = 0;
        while (i < getChildCount()) {
            int rowTop = getChildAt(i).getTop();
            int start = i;
            int minLeft = Integer.MAX_VALUE;
            int maxRight = Integer.MIN_VALUE;
            // A row is a run of consecutive children sharing one top, so the parent must place a
            // row's chips next to each other in child order and at the same top; GONE children
            // join the run but add nothing to its edges.
            while (i < getChildCount() && getChildAt(i).getTop() == rowTop) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    minLeft = Math.min(minLeft, child.getLeft());
                    maxRight = Math.max(maxRight, child.getRight());
                }
                i++;
            }
            // A row of only GONE children keeps no edges and is skipped; i has already moved past
            // it, so the loop still ends.
            if (minLeft == Integer.MAX_VALUE) {
                continue;
            }
            // Example: width 300, left padding 16, row from 100 to 300 (span 200): shift = (300 -
            // 200) / 2 - (100 - 16) = 50 - 84 = -34, so the row starts 50 past the padding.
            int shift = (width - (maxRight - minLeft)) / 2 - (minLeft - getPaddingLeft());
            for (int j = start; j < i; j++) {
                getChildAt(j).offsetLeftAndRight(shift);
            }
        }
    }
}

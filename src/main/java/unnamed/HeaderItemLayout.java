/*
 * A view group that stacks an optional header above a single item, both filling the full width.
 * When no header view is set, a drawable of fixed height can take the header's place: it reserves
 * that space above the item and is painted after the children. Measurement adds the header or
 * drawable height to the item height. Layout places the item directly below whichever top band
 * applies and records that band's height.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class HeaderItemLayout extends ViewGroup {
    public View header;
    public View item;
    public Drawable background;
    public int backgroundHeight;
    /**
     * Height of the top band from the last layout: the header's measured height, the drawable
     * height, or zero.
     */
    public int headerHeight;

    public HeaderItemLayout(Context context) {
        super(context);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The drawable stands in for the header only when no header view is set.
        if (header == null && background != null && item.getVisibility() != View.GONE) {
            // Bounds come from the last onLayout. Nothing is drawn when the item is GONE, which
            // matches onMeasure reserving no drawable space in that case.
            background.draw(canvas);
        }
    }

    public View getHeader() {
        return header;
    }

    public View getItem() {
        return item;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = getWidth();
        final int height = getHeight();

        if (header != null) {
            int h = header.getMeasuredHeight();
            header.layout(0, 0, width, h);
            headerHeight = h;
            item.layout(0, h, width, height);
        } else if (background != null) {
            // Only the drawable's bounds are set here; the drawable itself is painted in
            // dispatchDraw.
            background.setBounds(0, 0, width, backgroundHeight);
            headerHeight = backgroundHeight;
            item.layout(0, headerHeight, width, height);
        } else {
            headerHeight = 0;
            item.layout(0, 0, width, height);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width always takes the spec size, even for AT_MOST or UNSPECIFIED specs, and both
        // children are measured at exactly that width.
        final int width = View.MeasureSpec.getSize(widthMeasureSpec);
        final int contentWidthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int height = 0;

        LayoutParams lp;
        if (header != null) {
            lp = header.getLayoutParams();
            // A positive layout height is applied exactly; zero, wrap content or match parent let
            // the header size itself. For example, a layout height of 48 yields an EXACTLY 48
            // spec.
            if (lp != null && lp.height > 0) {
                final int headerHeightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
                header.measure(contentWidthSpec, headerHeightSpec);
            } else {
                final int headerHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                header.measure(contentWidthSpec, headerHeightSpec);
            }
            height += header.getMeasuredHeight();
        } else if (background != null && item.getVisibility() != View.GONE) {
            height += backgroundHeight;
        }

        lp = item.getLayoutParams();
        // A GONE item is measured at zero height and adds nothing to the total.
        if (item.getVisibility() == View.GONE) {
            final int headerHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
            item.measure(contentWidthSpec, headerHeightSpec);
        } else if (lp != null && lp.height >= 0) {
            final int headerHeightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
            item.measure(contentWidthSpec, headerHeightSpec);
            height += item.getMeasuredHeight();
        } else {
            final int headerHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            item.measure(contentWidthSpec, headerHeightSpec);
            height += item.getMeasuredHeight();
        }
        // The height spec is ignored and the result is the sum of the parts. For example, a 48
        // header over a 200 item measures 248.
        setMeasuredDimension(width, height);
    }
}

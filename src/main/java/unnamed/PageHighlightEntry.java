/*
 * Builds the marker drawable once, in the constructor: an oval filled with color, stroked with
 * strokeColor, and centred on (x, y) with side size. x and y stay mutable, but the bounds are set
 * only here, so changing them later does not move the shape.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;

/** The marker a page draws for a highlight that has a note: its colour and the shape drawn. */
public final class PageHighlightEntry {
    public final int color;
    public final Shape shape;
    public int x;
    public int y;
    public final int size;

    public PageHighlightEntry(int color, int strokeColor, int x, int y, int size) {
        this.color = color;
        this.x = x;
        this.y = y;
        this.size = size;
        // The stroke width grows with size: size 16 gives 3, and size 7 gives 1.
        shape = new Shape(size / 8 + 1);
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        shape.setStrokeColor(strokeColor);
        // Integer halving makes odd sizes one pixel smaller. For example, size 9 at x 50 spans 46
        // to 54.
        shape.setBounds(x - size / 2, y - size / 2, x + size / 2, y + size / 2);
    }

    /** An oval with a stroke whose colour can change on its own. */
    public static final class Shape extends GradientDrawable {
        private final int strokeWidth;

        Shape(int strokeWidth) {
            this.strokeWidth = strokeWidth;
        }

        public void setStrokeColor(int color) {
            setStroke(strokeWidth, color);
        }
    }
}

/*
 * Draws a filled colour disc; when selected, the disc shrinks and gets a darker ring drawn with a
 * second paint. setColor sets both paints, the ring colour coming from
 * EpubReaderView.strokeColorOf. select and deselect switch the ring on and off, and every change
 * invalidates the view.
 */
package ir.privazo.privazo_epub.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A colour circle of the highlight menu; the selected one has a ring around it. */
public class Circle extends View {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean selected;

    public Circle(Context context) {
        this(context, null);
    }

    public Circle(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        // The ring is 3 dp wide, converted to pixels by the screen density.
        ring.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        fill.setColor(color);
        ring.setColor(EpubReaderView.strokeColorOf(color));
        invalidate();
    }

    public int getColor() {
        return fill.getColor();
    }

    public void select() {
        selected = true;
        invalidate();
    }

    public void deselect() {
        selected = false;
        invalidate();
    }

    public boolean isCircleSelected() {
        return selected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        // Example: a 40-pixel square at density 2 gives r 20 and a stroke of 6. The selected disc
        // has radius 11, and the ring is centred at 17, so its band covers 14 to 20 and leaves a
        // 3-pixel gap around the disc.
        float inner = selected ? r - ring.getStrokeWidth() * 1.5f : r;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, inner, fill);
        if (selected) canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - ring.getStrokeWidth() / 2, ring);
    }
}

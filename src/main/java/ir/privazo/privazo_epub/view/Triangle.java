/*
 * Fills a triangle spanning the view's bounds, with its apex at the top centre and its base along
 * the bottom edge, in the colour given to setColor.
 */
package ir.privazo.privazo_epub.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** A filled triangle pointing up, such as the pointer of the note panel toward its highlight. */
public class Triangle extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public Triangle(Context context) {
        this(context, null);
    }

    public Triangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public int getColor() {
        return paint.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw, so size changes take effect and earlier segments
        // never accumulate.
        path.reset();
        path.moveTo(getWidth() / 2f, 0);
        path.lineTo(getWidth(), getHeight());
        path.lineTo(0, getHeight());
        path.close();
        canvas.drawPath(path, paint);
    }
}

/*
 * Draws a fixed, unanimated ring shape. Any spinning has to come from rotating the whole view,
 * since onDraw always draws the same arc in the same place.
 */
package ir.zennetro.presentation.components.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download's ring: a faint full circle with a three-quarter arc over it; the library rows turn
 * it (ROTATION) while a book downloads.
 */
public class CircularProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // A 2 dp stroke, which is 6 px at density 3.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        // Insetting by half the stroke keeps the stroke inside the view: a 6 px stroke is inset 3
        // px on each side.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(0x3300897B);
        canvas.drawOval(bounds, paint);
        paint.setColor(0xFF00897B);
        // Starts at the top (-90 degrees) and sweeps 270 degrees clockwise, leaving a quarter gap.
        canvas.drawArc(bounds, -90f, 270f, false, paint);
    }
}

/*
 * All state lives in fields that onDraw reads. onDraw works the arc out from the time since
 * lastTimeAnimated and asks for another frame while anything still moves. The bar colour is picked
 * from a ColorStateList for the view's current drawable state. The rim uses the same stroke
 * settings as the bar.
 */
package ir.zennetro.presentation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress wheel over a circle of the rim colour (none unless set). While spinning, an arc of
 * the bar colour turns once a second; otherwise the bar shows progress (degrees, 0 to 360),
 * growing towards targetProgress at a full turn a second.
 */
public class LProgressWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ColorStateList barColors = ColorStateList.valueOf(0xFF00897B);
    public boolean isSpinning = true;
    /** When the wheel was last drawn or started turning (SystemClock.uptimeMillis). */
    public long lastTimeAnimated = SystemClock.uptimeMillis();
    public float progress;
    public float targetProgress;

    public LProgressWheel(Context context) {
        this(context, null);
    }

    public LProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // A 3 dp stroke, turned into pixels by the screen density.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        rimPaint.set(paint);
        // Colour 0 is fully transparent, so the rim draws nothing until setRimColor is called.
        rimPaint.setColor(0);
    }

    public void setRimColor(int color) {
        rimPaint.setColor(color);
        invalidate();
    }

    public void setBarColor(int color) {
        setBarColor(ColorStateList.valueOf(color));
    }

    public void setBarColor(ColorStateList colors) {
        barColors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke width keeps the whole stroke inside the padded area.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        paint.setColor(barColors.getColorForState(getDrawableState(), barColors.getDefaultColor()));
        canvas.drawArc(bounds, 0f, 360f, false, rimPaint);
        long now = SystemClock.uptimeMillis();
        if (isSpinning) {
            // lastTimeAnimated is not moved while spinning, so the start angle comes from the
            // total elapsed time modulo one second. 250 ms in gives 90 degrees, and 1250 ms gives
            // the same.
            float start = ((now - lastTimeAnimated) % 1000) * 360f / 1000f;
            // A 270-degree sweep leaves a quarter of the circle open.
            canvas.drawArc(bounds, start, 270f, false, paint);
        } else {
            float step = (now - lastTimeAnimated) * 360f / 1000f;
            // Progress rises toward the target at 360 degrees a second and never passes it. At 100
            // with a target of 180, a 100 ms frame adds 36 to give 136. A target below the current
            // progress is taken at once.
            progress = progress < targetProgress ? Math.min(targetProgress, progress + step) : targetProgress;
            lastTimeAnimated = now;
            // A start angle of -90 puts the bar's start at the top of the circle.
            canvas.drawArc(bounds, -90f, progress, false, paint);
        }
        // Frames are requested only while the view is shown and something still moves. A hidden
        // wheel stops until it is redrawn.
        if (isShown() && (isSpinning || progress != targetProgress)) {
            postInvalidateOnAnimation();
        }
    }
}

/*
 * Keeps two matrices. base fits the drawable into the view and centres it, and zoom holds the
 * pinch scaling in view coordinates. applyMatrix applies base first, then zoom. setBitmap and size
 * changes recompute base, while a pinch changes only zoom and the tracked scale.
 */
package ir.zennetro.presentation.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a picture of the book (setBitmap) fitted to the view; two fingers zoom it between 1x and
 * 4x around the point between them.
 */
public class ZoomImageView extends AppCompatImageView {
    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    /**
     * Total pinch factor applied in zoom, kept between 1 and 4 by onScale.
     */
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Clamps the new total and then scales zoom by the ratio of new to old. At scale
                // 3.5 with a factor of 1.5, next is min(4, 5.25) = 4, so zoom grows by 4 / 3.5,
                // about 1.14.
                float next = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                zoom.postScale(next / scale, next / scale, d.getFocusX(), d.getFocusY());
                scale = next;
                applyMatrix();
                return true;
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
        zoom.reset();
        scale = 1f;
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        // With no drawable, or before layout has given the view a size, there is nothing to fit.
        // onSizeChanged calls fit again once the size is known.
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float dw = getDrawable().getIntrinsicWidth(), dh = getDrawable().getIntrinsicHeight();
        // Example: a 400 by 400 picture in a 1000 by 500 view gives s = min(2.5, 1.25) = 1.25. The
        // image becomes 500 by 500 and is moved 250 px right and 0 px down.
        float s = Math.min(getWidth() / dw, getHeight() / dh);
        base.reset();
        base.postScale(s, s);
        base.postTranslate((getWidth() - dw * s) / 2, (getHeight() - dh * s) / 2);
        applyMatrix();
    }

    private void applyMatrix() {
        Matrix m = new Matrix(base);
        m.postConcat(zoom);
        setImageMatrix(m);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        super.onTouchEvent(event);
        // Returning true keeps this view receiving the rest of the gesture, so the detector sees
        // every pointer event.
        return true;
    }
}

/*
 * Draws a refresh icon centred in the view and rotated by `angle`. A looping one-second linear
 * animator sweeps that angle from 0 to 180 degrees. Each animator update stores the new angle and
 * redraws. Once `stopping` is set, the next update near either end of the sweep ends the spin.
 * Only the two-argument constructor loads the icon and builds the animator.
 */
package ir.quadebex.android.ui.views.other;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import ir.quadebex.android.R;
import ir.quadebex.android.util.SizeUtils;

public class RefreshView extends View {

    private Drawable icon;
    private ValueAnimator animator;

    private boolean spinning = false;
    private boolean stopping = false;
    private float angle = 0f;
    private int halfHeight = 0;
    private int halfWidth = 0;

    public RefreshView(Context context) {
        super(context);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);


        // The icon box is 26 by 22 dp around the view's centre whatever the view's own size.
        halfHeight = SizeUtils.dpToPx(11);
        halfWidth = SizeUtils.dpToPx(13);
        icon = ContextCompat.getDrawable(context, R.drawable.refresh);
        animator = ValueAnimator.ofFloat(angle, 180f);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            angle = (float)animation.getAnimatedValue();
            // Ends the spin only when the angle is within 3 degrees of 0 or 180. For example 178.5
            // qualifies but 90 does not. It then snaps to 0, clears both flags, cancels the loop
            // and drops the view's layer type.
            if (stopping && (angle < 3f || angle > 177f)) {
                angle = 0f;
                stopping = false;
                spinning = false;
                animator.cancel();
                setLayerType(LAYER_TYPE_NONE, null);
            }
            invalidate();
        });
    }

    public RefreshView(Context context, AttributeSet attrs, int flags) {
        super(context, attrs, flags);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        icon.setBounds(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
        canvas.save();
        // Rotation is about the view's centre and is undone by restore, so only the icon is
        // turned.
        canvas.rotate(angle, centerX, centerY);
        icon.draw(canvas);
        canvas.restore();
    }
}

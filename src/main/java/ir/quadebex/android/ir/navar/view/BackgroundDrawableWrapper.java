/*
 * Wraps one drawable as a stateful background. The view's state changes are read for enabled and
 * pressed and passed on to the inner drawable, which also gets a color filter and an alpha set
 * from them. Bounds, padding, size and opacity are delegated unchanged.
 */
package ir.quadebex.android.ir.navar.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The background of an SAutoBgButton: the drawable the button was given, darkened while the button
 * is pressed and faded while it is disabled, so that one image serves every state. A null drawable
 * draws nothing. The wrapped drawable's redraws and animation frames go to the button.
 */
public class BackgroundDrawableWrapper extends Drawable implements Drawable.Callback {

    /**
     * Multiplying each color channel by light gray and adding nothing darkens every pixel evenly.
     */
    private static final ColorFilter PRESSED_FILTER = new LightingColorFilter(Color.LTGRAY, 0);
    /**
     * Alpha out of 255 used while disabled, about 40 percent opacity.
     */
    private static final int DISABLED_ALPHA = 100;

    private final View view;
    private final Drawable drawable;

    public BackgroundDrawableWrapper(View view, Drawable drawable) {
        this.view = view;
        // mutate gives the wrapper its own drawable state, so the filter and alpha set here do not
        // spread to other users of the same resource.
        this.drawable = drawable == null ? null : drawable.mutate();
        if (this.drawable != null)
            this.drawable.setCallback(this);
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null)
            drawable.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (drawable != null)
            drawable.setBounds(bounds);
    }

    @Override
    public boolean isStateful() {
        // Always true, so the view passes every state change to onStateChange even when the inner
        // drawable has no states of its own.
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        if (drawable == null)
            return false;
        // The state array lists only the states that are on, so both flags start false; a disabled
        // button that reports pressed gets no filter, only the faded alpha.
        boolean enabled = false;
        boolean pressed = false;
        for (int s : state) {
            if (s == android.R.attr.state_enabled)
                enabled = true;
            else if (s == android.R.attr.state_pressed)
                pressed = true;
        }
        // The full state still goes to the inner drawable, so its own selectors keep working.
        drawable.setState(state);
        // null clears the darkening again on release.
        drawable.setColorFilter(enabled && pressed ? PRESSED_FILTER : null);
        drawable.setAlpha(enabled ? 255 : DISABLED_ALPHA);
        invalidateSelf();
        return true;
    }

    @Override
    public boolean getPadding(Rect padding) {
        return drawable != null ? drawable.getPadding(padding) : super.getPadding(padding);
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 means no intrinsic size, so the view sizes the background from its own bounds.
        return drawable != null ? drawable.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable != null ? drawable.getIntrinsicHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null)
            drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (drawable != null)
            drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // An absent drawable paints nothing, so it reports full transparency.
        return drawable != null ? drawable.getOpacity() : PixelFormat.TRANSPARENT;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        view.invalidate();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // The wrapper is passed instead of the inner drawable because the view holds the wrapper
        // as its background and checks scheduling requests against that drawable.
        view.scheduleDrawable(this, what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        view.unscheduleDrawable(this, what);
    }
}

/*
 * Draws a two-state switch itself and keeps its on/off state in one field. A tap goes through
 * toggle to setChecked, which ignores a repeat of the current state, redraws, and then calls the
 * listener, so changes made in code notify the listener just as taps do. The colours come from the
 * current ThemeStyle, which applyThemeStyle replaces and createThemeStyle can build from an
 * AppTheme. onDraw reads the style on every frame, so a new style shows after the next invalidate.
 */
package ir.zennetro.presentation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.core.graphics.ColorUtils;

import unnamed.AppTheme;
import unnamed.ThemeStyle;

/**
 * An on/off switch drawn as a rounded track and a round thumb; a tap toggles it and tells the
 * listener. Its colours come from a ThemeStyle.
 */
public class SwitchButton extends View implements Checkable {
    /** Told each time the state changes, by a tap or by setChecked. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;
    /**
     * Default colours, used until applyThemeStyle supplies others.
     */
    private ThemeStyle style = new ThemeStyle(0xFF00897B, 0xFF80CBC4, 0xFFBDBDBD);

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // Being clickable lets the view take taps, and each tap flips the state through toggle.
        setOnClickListener(v -> toggle());
    }

    /** The theme's switch colours: accent when on, the unchecked thumb colour when off. */
    public static ThemeStyle createThemeStyle(Context context, AppTheme theme) {
        int accent = theme.greenColor(context);
        // The second colour is the accent at about half alpha, so a checked track stays lighter
        // than the checked thumb.
        return new ThemeStyle(accent, ColorUtils.setAlphaComponent(accent, 0x80), theme.switchThumbUncheckedColor(context));
    }

    /** Draws the switch again with its current state and colours. */
    public static void refreshState(SwitchButton button) {
        button.refreshDrawableState();
        button.invalidate();
    }

    public void applyThemeStyle(ThemeStyle style) {
        this.style = style;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Returning early on an unchanged state keeps the listener from hearing about changes that
        // did not happen.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Asks for 48 by 28 dp and lets the parent's spec win where it constrains; at density 2
        // that is 96 by 56 px.
        setMeasuredDimension(resolveSize((int) (48 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float r = h / 2;
        // The track takes the middle half of the height. With 56 px of height and no padding it
        // runs from y 14 to y 42, and its corner radius is 14.
        track.set(getPaddingLeft(), getPaddingTop() + h / 4, getPaddingLeft() + w, getPaddingTop() + h * 3 / 4);
        paint.setColor(checked ? style.secondaryAccentColor : ColorUtils.setAlphaComponent(style.baseColor, 0x80));
        if (!isEnabled()) {
            // Halves the track's alpha when disabled, for example from 0x80 to 0x40. The thumb's
            // setColor below sets a fresh alpha, so only the track dims.
            paint.setAlpha(paint.getAlpha() / 2);
        }
        canvas.drawRoundRect(track, h / 4, h / 4, paint);
        paint.setColor(checked ? style.accentColor : style.baseColor);
        // The thumb's centre sits one radius in from the right edge when on and from the left edge
        // when off. Its drawn radius is 90% of half the height, which is 25.2 px for 56 px.
        float cx = checked ? getPaddingLeft() + w - r : getPaddingLeft() + r;
        canvas.drawCircle(cx, getPaddingTop() + r, r * 0.9f, paint);
    }
}

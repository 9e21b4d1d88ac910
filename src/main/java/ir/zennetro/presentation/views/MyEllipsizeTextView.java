/*
 * Does its own ellipsizing while measuring. setText keeps the caller's full text, and onMeasure
 * replaces the shown text with a cut copy ending in a coloured ellipsis when the full text needs
 * more than maxLines lines. The cutting flag marks calls to setText that come from onMeasure, so
 * the cut copy never overwrites the full text.
 */
package ir.zennetro.presentation.views;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import ir.zennetro.presentation.TextView;

/**
 * A text view that, when its text runs past maxLines, cuts it at the end of the last line shown
 * and ends it with an ellipsis in the ellipsis colour.
 */
public class MyEllipsizeTextView extends TextView {
    private static final String ELLIPSIS = "\u2026";
    private int ellipsizeColor;
    private CharSequence fullText;
    /**
     * True only around the internal setText calls.
     */
    private boolean cutting;
    /** The width and line limit the shown text was cut for. */
    private int cutWidth = -1, cutMax = -1;

    public MyEllipsizeTextView(Context context) {
        this(context, null);
    }

    public MyEllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ellipsizeColor = getCurrentTextColor();
    }

    public void setEllipsizeColor(int color) {
        ellipsizeColor = color;
        requestLayout();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!cutting) {
            fullText = text;
            // -1 never equals a measured width, so new text is always checked at the next measure.
            cutWidth = -1;
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        int max = getMaxLines();
        if (fullText == null || layout == null || max <= 0 || max == Integer.MAX_VALUE) {
            return;
        }
        // Skips the work when the width and maxLines are the same as at the last cut.
        if (cutWidth == getMeasuredWidth() && cutMax == max) {
            return;
        }
        cutWidth = getMeasuredWidth();
        cutMax = max;
        CharSequence shown = getText();
        if (layout.getLineCount() <= max && shown.length() == fullText.length()) {
            return;
        }
        if (layout.getLineCount() <= max) {
            // The view was widened or maxLines raised: show the whole text again.
            cutting = true;
            setText(fullText);
            cutting = false;
            // Measures again so the layout reflects the restored full text.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            layout = getLayout();
            if (layout == null || layout.getLineCount() <= max) {
                return;
            }
        }
        int end = Math.max(0, layout.getLineEnd(max - 1) - ELLIPSIS.length() - 1);
        SpannableStringBuilder cut = new SpannableStringBuilder(fullText.subSequence(0, Math.min(end, fullText.length())));
        int start = cut.length();
        cut.append(ELLIPSIS);
        cut.setSpan(new ForegroundColorSpan(ellipsizeColor), start, cut.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cutting = true;
        setText(cut);
        cutting = false;
        // Measures again so the size matches the cut text.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

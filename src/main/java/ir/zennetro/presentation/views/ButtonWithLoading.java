/*
 * Builds a centred label and an indeterminate spinner in code. showLoading and hideLoading swap
 * which one is visible and switch the whole view's enabled state along with it. The text and
 * colour setters reach only the label.
 */
package ir.zennetro.presentation.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import ir.zennetro.presentation.TextView;

/**
 * A button whose label gives way to a small spinner while its action runs (showLoading) and comes
 * back after (hideLoading). It takes no taps while loading.
 */
public class ButtonWithLoading extends FrameLayout {
    private final TextView label;
    private final ProgressBar progressBar;

    public ButtonWithLoading(Context context) {
        this(context, null);
    }

    public ButtonWithLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so the frame itself takes taps and click listeners.
        setClickable(true);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(0xFFFFFFFF);
        label.setTextSize(14);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // A 22 dp spinner, which is 66 px at density 3.
        int size = (int) (22 * getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
        progressBar.setVisibility(GONE);
        if (attrs != null) {
            // Reads only android:text from XML, so the label can be set in layout files.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            label.setText(a.getText(0));
            a.recycle();
        }
        // A background from XML or a style is kept; only a view without one gets the default
        // colour.
        if (getBackground() == null) {
            setBackgroundColor(0xFF00897B);
        }
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }

    public void setProgressBarColor(int color) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public void showLoading() {
        // INVISIBLE rather than GONE keeps the label's space, so the button does not change size
        // while loading.
        label.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
        // Disabling is what blocks taps during loading. hideLoading always enables the button
        // again.
        setEnabled(false);
    }

    public void hideLoading() {
        progressBar.setVisibility(GONE);
        label.setVisibility(VISIBLE);
        setEnabled(true);
    }
}

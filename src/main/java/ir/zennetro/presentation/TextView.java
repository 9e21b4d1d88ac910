/*
 * Thin subclass of AppCompatTextView whose two setters only forward to setText. The second asks
 * for a SPANNABLE buffer so the builder's spans stay in the shown text.
 */
package ir.zennetro.presentation;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view. setTextNormally and setSpannableStringBuilder set prepared text (prices,
 * coloured words) as it is, the builder keeping its spans.
 */
public class TextView extends AppCompatTextView {
    public TextView(Context context) {
        super(context);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextNormally(CharSequence text) {
        // Same as setText(text) with the default buffer type.
        setText(text);
    }

    public void setSpannableStringBuilder(SpannableStringBuilder builder) {
        setText(builder, BufferType.SPANNABLE);
    }
}

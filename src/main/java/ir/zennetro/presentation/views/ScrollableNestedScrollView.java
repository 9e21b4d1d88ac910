/*
 * Hands its two constructors to NestedScrollView unchanged. It overrides nothing, so all of its
 * scrolling and nesting behaviour is NestedScrollView's own.
 */
package ir.zennetro.presentation.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/** A scroll view that nests in a coordinated layout (the log-in form). */
public class ScrollableNestedScrollView extends NestedScrollView {
    public ScrollableNestedScrollView(Context context) {
        super(context);
    }

    public ScrollableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

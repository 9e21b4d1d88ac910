/*
 * Subclasses the slidinguppanel library's SlidingUpPanelLayout without changes. Each constructor
 * forwards to the matching library one, so all sliding behaviour is the library's.
 */
package ir.zennetro.presentation.slidinguplayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main screen's sliding player panel: the slidinguppanel library's layout (its first child the
 * content, its second the panel that slides up over it).
 */
public class SlidingUpPanelLayout extends com.sothree.slidinguppanel.SlidingUpPanelLayout {
    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

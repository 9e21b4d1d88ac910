/*
 * A FrameLayout that only carries currentIndex for other code to read and set; it adds no layout
 * or drawing of its own.
 */
package ir.zennetro.mybook.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A slider of pages (banners); currentIndex is the page it shows, 0 the first. */
public class SliderLayout extends FrameLayout {
    public int currentIndex;

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Wraps one CircleImageView that fills the whole FrameLayout and lifts it with an elevation of
 * four density-independent pixels. The child is public, so callers set its picture on it directly.
 */
package ir.zennetro.presentation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The signed-in user's avatar in the profile header (circleImageView), raised above the header. */
public class ProfileImageView extends FrameLayout {
    public final CircleImageView circleImageView;

    public ProfileImageView(Context context) {
        this(context, null);
    }

    public ProfileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circleImageView = new CircleImageView(context);
        addView(circleImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This is 4 dp in pixels, so a screen density of 3.0 gives 12 pixels of elevation.
        setImageViewElevation(4 * getResources().getDisplayMetrics().density);
    }

    public void setImageViewElevation(float elevation) {
        circleImageView.setElevation(elevation);
    }
}

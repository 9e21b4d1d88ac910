/*
 * Wraps one full-size CircleImageView, reached through getCurrentImage, in a frame clipped to a
 * rounded rectangle.
 */
package ir.zennetro.presentation.views;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/** A commenter's avatar: a CircleImageView in a frame whose corners can be rounded. */
public class OverlayCircleView extends FrameLayout {
    private final CircleImageView image;
    /**
     * A negative value means fully rounded.
     */
    private float cornerRadius = -1;

    public OverlayCircleView(Context context) {
        this(context, null);
    }

    public OverlayCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new CircleImageView(context);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // A negative radius becomes half the smaller side, which gives a circle or a pill;
                // 80 by 60 px gives 30.
                float r = cornerRadius < 0 ? Math.min(view.getWidth(), view.getHeight()) / 2f : cornerRadius;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), r);
            }
        });
        setClipToOutline(true);
    }

    public CircleImageView getCurrentImage() {
        return image;
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        // Reruns the outline provider so the new radius takes effect.
        invalidateOutline();
    }
}

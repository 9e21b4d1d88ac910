// Stand-in for Carbon's carbon.widget.FrameLayout (com.github.ZieIony:Carbon, served by JitPack only):
// a FrameLayout whose content is clipped to rounded corners (setCornerRadius).
package carbon.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

public class FrameLayout extends android.widget.FrameLayout {
    private float cornerRadius;

    public FrameLayout(Context context) {
        super(context);
    }

    public FrameLayout(Context context, AttributeSet attrs) {
        // Carbon's own XML attributes are not read, so rounded corners come only from calling
        // setCornerRadius.
        super(context, attrs);
    }

    public FrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        setClipToOutline(radius > 0);
        invalidateOutline();
    }

    public float getCornerRadius() {
        return cornerRadius;
    }
}

/*
 * Supplies the fade for AnimatingLayout: closed is alpha 0 and open is alpha 1.
 */
package ir.zennetro.presentation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;

/** A panel that fades in when it opens and out when it closes. */
public class AlphaAnimatingLayout extends AnimatingLayout {
    public AlphaAnimatingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void applyState(ViewPropertyAnimator animator, boolean open) {
        animator.alpha(open ? 1f : 0f);
    }

    @Override
    void jumpTo(boolean open) {
        // Used for instant switches, and before an opening fade so that it starts from 0.
        setAlpha(open ? 1f : 0f);
    }
}

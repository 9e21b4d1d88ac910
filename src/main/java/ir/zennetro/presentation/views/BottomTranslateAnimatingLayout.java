/*
 * Supplies the slide for AnimatingLayout: closed is shifted down by the view's own height, and
 * open is at its normal place.
 */
package ir.zennetro.presentation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;

/** A panel that slides up from below its place when it opens and back down when it closes. */
public class BottomTranslateAnimatingLayout extends AnimatingLayout {
    public BottomTranslateAnimatingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void applyState(ViewPropertyAnimator animator, boolean open) {
        // With a 200 px tall view, closed is translationY 200 and open is 0.
        animator.translationY(open ? 0f : getHeight());
    }

    @Override
    void jumpTo(boolean open) {
        setTranslationY(open ? 0f : getHeight());
    }
}

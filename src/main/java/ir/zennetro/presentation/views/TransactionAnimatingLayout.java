/*
 * Works out a vertical translation for the open and closed states and gives it to AnimatingLayout,
 * either as an animation step (applyState) or as an instant jump (jumpTo). The open state is
 * always translation 0.
 */
package ir.zennetro.presentation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * A panel that slides in from the nearer top or bottom edge of its parent when it opens and back
 * out when it closes (the reader's top menu from the top, its settings panel from the bottom).
 */
public class TransactionAnimatingLayout extends AnimatingLayout {
    public TransactionAnimatingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float closedOffset() {
        View parent = (View) getParent();
        // The panel's centre is compared with the parent's centre. A 100 px panel at top 0 in a
        // 1000 px parent has its centre at 50, which is above 500, so it hides upward by
        // -getBottom() = -100. With no parent it is treated as near the top.
        boolean nearTop = parent == null || getTop() + getHeight() / 2 < parent.getHeight() / 2;
        return nearTop ? -getBottom() : (parent.getHeight() - getTop());
    }

    @Override
    void applyState(ViewPropertyAnimator animator, boolean open) {
        animator.translationY(open ? 0f : closedOffset());
    }

    @Override
    void jumpTo(boolean open) {
        setTranslationY(open ? 0f : closedOffset());
    }
}

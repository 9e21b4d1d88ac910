/*
 * Keeps an open flag separate from visibility and drives both through open and close. Subclasses
 * define the look of each state through applyState (animated) and jumpTo (instant). open makes the
 * view visible first and animates in from the closed look; close animates out and only then sets
 * GONE. A repeat call in the same direction does nothing.
 */
package ir.zennetro.presentation.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

/**
 * A panel that opens (shows) and closes (hides) with an animation of the given duration; a
 * duration of 0 switches at once. It is open while it is visible.
 */
abstract class AnimatingLayout extends FrameLayout {
    private long duration = 300;
    private boolean open;

    AnimatingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Takes the starting state from the inflated visibility.
        open = getVisibility() == VISIBLE;
    }

    /** Sets the view to its closed look (open == false) or its open look. */
    abstract void applyState(ViewPropertyAnimator animator, boolean open);

    abstract void jumpTo(boolean open);

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        if (open) {
            return;
        }
        open = true;
        // Cancelling a running close fires its end listener. open is already true by this point,
        // so that listener leaves the view visible.
        animate().cancel();
        setVisibility(VISIBLE);
        if (duration == 0) {
            jumpTo(true);
            return;
        }
        jumpTo(false);
        // Clearing the listener stops an earlier close listener from hiding the view when this
        // animation ends.
        ViewPropertyAnimator animator = animate().setDuration(duration).setListener(null);
        applyState(animator, true);
        animator.start();
    }

    public void close() {
        if (!open) {
            return;
        }
        open = false;
        animate().cancel();
        if (duration == 0) {
            jumpTo(false);
            setVisibility(GONE);
            return;
        }
        ViewPropertyAnimator animator = animate().setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Checks the flag again because an open may have come after this close began.
                if (!AnimatingLayout.this.open) {
                    setVisibility(GONE);
                }
            }
        });
        applyState(animator, false);
        animator.start();
    }

    public void toggle() {
        if (open) {
            close();
        } else {
            open();
        }
    }
}

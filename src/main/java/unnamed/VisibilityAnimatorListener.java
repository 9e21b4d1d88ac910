/*
 * Animator listener that makes a view group visible when an animation starts and applies a chosen
 * visibility when it ends. Optional callbacks run after each visibility change. Cancel and repeat
 * events do nothing here, but Android still reports onAnimationEnd after a cancel, so the final
 * visibility is applied then too.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function0;

public final class VisibilityAnimatorListener implements Animator.AnimatorListener {
    public final ViewGroup target;
    public final int visibility;
    public final Function0 onStartAction;
    public final Function0 onEndAction;

    /**
     * This constructor leaves both callbacks null, so only the visibility changes take effect.
     */
    public VisibilityAnimatorListener(ViewGroup view, int visibility) {
        this.target = view;
        this.visibility = visibility;

        this.onStartAction = null;
        this.onEndAction = null;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // For example, passing View.GONE shows the group during playback and removes it from
        // layout once the animation finishes.
        this.target.setVisibility(this.visibility);
        Function0 actionCallback = this.onEndAction;
        if (null != actionCallback) {
            actionCallback.invoke();
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }


    @Override
    public final void onAnimationStart(Animator animation) {
        // The view shows during the animation whatever the final visibility.
        this.target.setVisibility(View.VISIBLE);
        Function0 actionCallback = this.onStartAction;
        if (null != actionCallback) {
            actionCallback.invoke();
        }
    }
}

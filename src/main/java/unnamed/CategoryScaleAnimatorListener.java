/*
 * Changes the category view's visibility at the edges of a scale animation. Kind 0 makes the view
 * visible as the animation starts, so the growth can be seen. Kind 1 hides it only when the
 * animation ends, so the shrink plays out first. Each callback looks the view up again through the
 * fragment and does nothing if it is null.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import ir.zennetro.mybook.fragments.SubscriptionFirstPageFragment;

/**
 * The subscription page's category button growing in (kind 0: shown from the start) or shrinking
 * away (kind 1: hidden at the end).
 */
public final class CategoryScaleAnimatorListener extends AnimatorListenerAdapter {
    public final SubscriptionFirstPageFragment fragment;
    public final int kind;

    public CategoryScaleAnimatorListener(SubscriptionFirstPageFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Looked up on every call rather than stored, so the callback always acts on the
        // fragment's current view.
        View category = SubscriptionFirstPageFragment.categoryViewOf(fragment);
        if (kind == 0 && category != null) {
            category.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View category = SubscriptionFirstPageFragment.categoryViewOf(fragment);
        if (kind == 1 && category != null) {
            // INVISIBLE keeps the view's layout space, so nothing around it moves when it
            // disappears.
            category.setVisibility(View.INVISIBLE);
        }
    }
}

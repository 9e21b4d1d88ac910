/*
 * Attached to the header image's animation, it changes visibility at one end only: kind 1 makes
 * the image visible when the animation starts so the growth is seen, and kind 0 makes it invisible
 * when it ends so it stays hidden after shrinking. INVISIBLE keeps the image's space in the
 * layout.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import ir.zennetro.mybook.fragments.AccountFragment;

/**
 * The account page's header image growing back (kind 1: shown from the start) or shrinking away
 * (kind 0: hidden at the end).
 */
public final class HeaderImageAnimationListener implements Animation.AnimationListener {
    public final AccountFragment fragment;
    public final int kind;

    public HeaderImageAnimationListener(AccountFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (kind == 1) {
            AccountFragment.headerImageOf(fragment).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (kind == 0) {
            AccountFragment.headerImageOf(fragment).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

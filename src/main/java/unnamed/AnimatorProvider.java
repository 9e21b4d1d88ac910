/*
 * Exposes one animator and accepts separate in and out animators.
 */
package unnamed;

import android.animation.Animator;

public interface AnimatorProvider {
    Animator getAnimator();
    void setInAnimator(Animator animator);
    void setOutAnimator(Animator animator);
}

/*
 * Continuation object for the suspending RippleAnimation.animate call, holding the animation to
 * re-enter, the last resumed result, the state label and an extra animation slot.
 */
package unnamed;

import androidx.compose.material.ripple.RippleAnimation;

public final class RippleAnimateContinuation extends e41 {
    public RippleAnimation spilledAnimation;
    public int label;
    public Object result;
    public final RippleAnimation animation;

    public RippleAnimateContinuation(RippleAnimation animation, c41 completion) {
        super(completion);
        this.animation = animation;
    }

    // Stores the result, marks the continuation as resumed and re-enters animate.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.animation.animate(this);
    }
}

/*
 * Suspend lambda run inside a scroll scope that moves a LazyListState straight to an item index
 * and pixel offset, with no animation. create copies the three captured values into a new instance
 * bound to the given continuation. invoke builds that instance and runs its body, whose one real
 * step is the snap.
 */
package unnamed;

import androidx.compose.foundation.gestures.ScrollScope;
import androidx.compose.foundation.lazy.LazyListState;

public final class SnapToItemSuspendLambda extends SuspendLambdaBase implements ScrollScopeFunction {
    public final LazyListState listState;
    public final int index;
    public final int scrollOffset;

    public SnapToItemSuspendLambda(LazyListState state, int i2, int i3, r21 completion) {
        // 2 is the lambda's arity: the scroll scope and the continuation.
        super(2, completion);
        this.listState = state;
        this.index = i2;
        this.scrollOffset = i3;
    }

    @Override
    public final r21 create(Object $this$animateScrollScrollBy, r21 continuation) {
        return new SnapToItemSuspendLambda(this.listState, this.index, this.scrollOffset, continuation);
    }

    @Override
    public final Object invoke(Object scrollScope, Object continuation) {
        SnapToItemSuspendLambda lambda = (SnapToItemSuspendLambda) create((ScrollScope) scrollScope, (r21) continuation);
        oh7 unit = oh7.a;
        // The body never suspends, so its return value is ignored and Unit is returned directly.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        t41 coroutineSingletons = t41.COROUTINE_SUSPENDED;
        ResultUtils.checkResult($result);
        LazyListState lazyListState = this.listState;
        int i2 = this.index;
        int i3 = this.scrollOffset;
        lazyListState.snapToItemIndexInternal$foundation_release(i2, i3);
        return oh7.a;
    }
}

/*
 * Runs as a coroutine body that collects the view model's filter state flow and renders each
 * emitted value on the fragment. invoke builds a fresh instance through create and starts it, so
 * every launch has its own label, which records whether collection has already begun.
 */
package unnamed;

import ir.privazo.library.filter.LibraryFilterFragment;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;
import unnamed.LibraryFilters;

/** Collects, for the library filter panel, the filter it edits, drawing each value, until the panel's view goes. */
public final class LibraryFilterFirstLaunchLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final LibraryFilterFragment fragment;
    private int label;

    public LibraryFilterFirstLaunchLambda(LibraryFilterFragment fragment, Continuation<? super LibraryFilterFirstLaunchLambda> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new LibraryFilterFirstLaunchLambda(fragment, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((LibraryFilterFirstLaunchLambda) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Rethrows a failure the coroutine was resumed with instead of continuing.
        ResultKt.throwOnFailure(result);
        // On the first run the label moves to 1 before collecting, so a resumption after
        // suspension skips straight to returning Unit.
        if (label == 0) {
            label = 1;
            FlowCollector<Object> collector = (value, continuation) -> {
                // Each value is cast to LibraryFilters, so the flow must emit only filters.
                fragment.render((LibraryFilters) value);
                return Unit.INSTANCE;
            };
            Object collected = fragment.getViewModel().filterStateFlow.collect(collector, this);
            if (collected == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return collected;
            }
        }
        return Unit.INSTANCE;
    }
}

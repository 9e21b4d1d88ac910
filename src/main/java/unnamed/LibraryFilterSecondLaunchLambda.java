/*
 * Runs as a coroutine body that collects the view model's results state flow and passes each count
 * state to the fragment's renderCount. Each invoke makes a new instance through create, which
 * keeps the label private to one launch.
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

/** Collects, for the library filter panel, the count of books the filter lets through, until the panel's view goes. */
public final class LibraryFilterSecondLaunchLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final LibraryFilterFragment fragment;
    private int label;

    public LibraryFilterSecondLaunchLambda(LibraryFilterFragment fragment, Continuation<? super LibraryFilterSecondLaunchLambda> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new LibraryFilterSecondLaunchLambda(fragment, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((LibraryFilterSecondLaunchLambda) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            // Set before collecting, so when the coroutine resumes the state machine returns
            // instead of collecting again.
            label = 1;
            FlowCollector<Object> collector = (value, continuation) -> {
                // The cast needs every emitted value to be a CountState.
                fragment.renderCount((CountState) value);
                return Unit.INSTANCE;
            };
            Object collected = fragment.getViewModel().resultsStateFlow.collect(collector, this);
            // A suspended collect hands COROUTINE_SUSPENDED up to the caller; a collect that
            // finished at once falls through to Unit.
            if (collected == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return collected;
            }
        }
        return Unit.INSTANCE;
    }
}

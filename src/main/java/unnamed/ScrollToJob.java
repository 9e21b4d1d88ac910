/*
 * A coroutine body in Kotlin's suspend-lambda form that stores the target position in the view
 * model, then asks it to reload and scroll. create makes a fresh instance for each launch and
 * invoke runs it. label records that the one suspension point was passed.
 */
package unnamed;

import ir.privazo.library.fragment.library.LibraryViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Keeps the position the list is to show, then reloads the books and tells the screen to scroll. */
public final class ScrollToJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final LibraryViewModel viewModel;
    private final int position;
    private int label;

    public ScrollToJob(LibraryViewModel viewModel, int position, Continuation<? super ScrollToJob> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
        this.position = position;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new ScrollToJob(viewModel, position, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((ScrollToJob) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Rethrows the failure the suspended reload ended with, before anything else runs.
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            // Set before the reload starts, so the reload and scroll use the new position.
            viewModel.scrollPosition = position;
            Object emitted = LibraryViewModel.reloadAndScroll(viewModel, this);
            // When the reload suspends, the marker is returned; on resume this method is called
            // again with label 1, so it returns Unit without reloading twice.
            if (emitted == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return emitted;
            }
        }
        return Unit.INSTANCE;
    }
}

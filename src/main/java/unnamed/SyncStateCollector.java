/*
 * Coroutine body that reads the sync provider's isSyncing flag once and copies it into the library
 * view model, then finishes. It does not keep watching, so a later change to the flag needs
 * another launch. invoke makes a fresh instance through create and runs invokeSuspend, which has
 * no suspension point and so completes in that first run; a failed result passed in is rethrown
 * before the copy.
 */
package unnamed;

import ir.privazo.library.fragment.library.LibraryViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Starts the library view model's sync flag from the sync provider's, for a sync already running. */
public final class SyncStateCollector extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final LibraryViewModel viewModel;

    public SyncStateCollector(LibraryViewModel viewModel, Continuation<? super SyncStateCollector> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new SyncStateCollector(viewModel, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((SyncStateCollector) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        viewModel.setSyncing(viewModel.librarySyncProvider.isSyncing);
        return Unit.INSTANCE;
    }
}

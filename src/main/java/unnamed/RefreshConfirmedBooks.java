/*
 * A suspend lambda over a CoroutineScope, built on Kotlin's SuspendLambda base. invoke creates a
 * fresh copy bound to the caller's continuation and runs its body, which reads the cache's
 * confirmed books once and returns Unit. The body never suspends, so it runs to completion on
 * whatever dispatcher the launching coroutine uses.
 */
package unnamed;

import ir.privazo.library.download.ConfirmedDownloadedBooksCache;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Fills the downloaded-books cache once, off the main thread. */
public final class RefreshConfirmedBooks extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final ConfirmedDownloadedBooksCache cache;

    public RefreshConfirmedBooks(ConfirmedDownloadedBooksCache cache, Continuation<? super RefreshConfirmedBooks> continuation) {
        // Arity 2 matches Function2: the scope plus the continuation.
        super(2, (Continuation) continuation);
        this.cache = cache;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // Each call gets its own instance, so the per-run state that the base class keeps is never
        // shared between runs.
        return new RefreshConfirmedBooks(cache, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((RefreshConfirmedBooks) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // If the resume result carries a failure, it is rethrown before any work is done.
        ResultKt.throwOnFailure(result);
        // The returned books are discarded; the call is made for its effect on the cache.
        cache.getConfirmedBooks();
        return Unit.INSTANCE;
    }
}

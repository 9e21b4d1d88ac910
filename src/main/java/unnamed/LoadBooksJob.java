/*
 * A coroutine body run for LibraryViewModel. It reads the current list size to pick the offset,
 * calls the pager, passes the result and request id to handleLoadResult, then recomputes the empty
 * state. onLoadFinished always runs last. The body makes no suspending calls, so it runs to its
 * end in one go.
 */
package unnamed;

import java.util.List;

import ir.privazo.library.fragment.library.LibraryViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * One load of the library view model: asks its pager for the books (from the first one for a reset,
 * else after those shown), hands the result over and marks the load finished. Both steps drop the
 * work of a request that is no longer the newest.
 */
public final class LoadBooksJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final LibraryViewModel viewModel;
    private final long requestId;
    private final LoadRequest request;
    private final boolean force;

    public LoadBooksJob(LibraryViewModel viewModel, long requestId, LoadRequest request, boolean force, Continuation<? super LoadBooksJob> continuation) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
        this.requestId = requestId;
        this.request = request;
        this.force = force;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new LoadBooksJob(viewModel, requestId, request, force, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((LoadBooksJob) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any work starts.
        ResultKt.throwOnFailure(result);
        try {
            // A reset starts at 0. Otherwise, if booksFlow already holds 40 books, the next page
            // starts at offset 40. booksFlow's value must be a List here.
            int offset = request.reset ? 0 : ((List<?>) viewModel.booksFlow.getValue()).size();
            BooksResult books = viewModel.libraryPager.load(request, offset);
            LibraryViewModel.handleLoadResult(viewModel, requestId, request.reset, books);
            viewModel.updateEmptyState();
        } finally {
            LibraryViewModel.onLoadFinished(viewModel, requestId);
        }
        return Unit.INSTANCE;
    }
}

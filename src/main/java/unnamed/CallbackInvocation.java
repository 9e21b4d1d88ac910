/*
 * Runs a stored invocation and hands its outcome to a callback executor. run() passes the method
 * info, request template and arguments to the invoker and posts the CallResult in an
 * IndexedRunnable with index 20. A RetrofitError is first given to the ErrorHandler, then posted
 * with index 21.
 */
package unnamed;

import java.util.concurrent.Executor;

import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public final class CallbackInvocation implements Runnable {
    public final Object[] args;
    public final Callback callback;
    public final Executor callbackExecutor;
    public final ErrorHandler errorHandler;
    public final retrofit.j invoker;
    public final retrofit.g methodInfo;
    public final RequestTemplate requestTemplate;

    public CallbackInvocation(retrofit.j invoker, Callback callback, Executor callbackExecutor, ErrorHandler errorHandler, retrofit.g methodInfo, RequestTemplate requestTemplate, Object[] args) {
        this.invoker = invoker;
        this.methodInfo = methodInfo;
        this.requestTemplate = requestTemplate;
        this.args = args;
        this.callback = callback;
        this.callbackExecutor = callbackExecutor;
        this.errorHandler = errorHandler;
    }

    @Override
    public final void run() {
        Executor executor = this.callbackExecutor;
        // Only RetrofitError is caught; any other exception, including a failed cast to
        // CallResult, leaves run without posting anything to the executor.
        try {
            executor.execute(new IndexedRunnable(20, this, false, (CallResult) this.invoker.a(this.methodInfo, this.requestTemplate, this.args)));
        } catch (RetrofitError e) {
            Throwable handleError = this.errorHandler.handleError(e);
            // If the handler returns the same error it is posted unchanged; any other Throwable is
            // wrapped as an unexpected error that keeps the original URL, so the value posted with
            // index 21 is still a RetrofitError.
            if (handleError != e) {
                e = RetrofitError.unexpectedError(e.getUrl(), handleError);
            }
            executor.execute(new IndexedRunnable(21, this, false, e));
        }
    }
}

/*
 * Passes each throwable, with this handler's context, to the shared exception handling and always
 * reports it as handled.
 */
package unnamed;

public class ErrorSuppressingHandler extends ErrorHandlerBase {
    @Override
    public final boolean onError(Throwable th) {
        ExceptionHandling.handleException(this.context, th);
        return true;
    }

    public ErrorSuppressingHandler(f41 coroutineContext, boolean z, boolean z2) {
        super(coroutineContext, z, z2);
    }
}

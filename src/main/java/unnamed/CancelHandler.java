/*
 * Adapts one of three cancellation actions to a callback that takes a throwable, with the action
 * chosen by an integer kind. Kind 0 cancels a ScheduledFuture, and only when a non-null cause is
 * passed. Kind 1 disposes a DisposableHandle. Every other kind forwards the cause to a
 * BooleanCallback. invoke casts its argument to Throwable, routes it through onError and returns
 * Unit, and toString names the chosen action for debugging.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class CancelHandler extends ErrorHandler2 {
    /**
     * The action is 0, 1 or any other value. The handler must have the type that matches the kind,
     * or the casts in onError and toString throw ClassCastException.
     */
    public final int kind;
    public final Object handler;

    public CancelHandler(Object obj, int i) {
        super();
        this.kind = i;
        this.handler = obj;
    }

    @Override
    public final void onError(Throwable cause) {
        switch (this.kind) {
            case 0:
                // With a null cause the future is left untouched.
                if (cause != null) {
                    ((ScheduledFuture) this.handler).cancel(false);
                }
                return;
            case 1:
                ((DisposableHandle) this.handler).dispose();
                return;
            default:
                ((BooleanCallback) this.handler).invoke(cause);
                return;
        }
    }

    @Override
    public final Object invoke(Object object) {
        Throwable cause = (Throwable) object;
        switch (this.kind) {
            case 0:
                onError(cause);
                break;
            case 1:
                onError(cause);
                break;
            default:
                onError(cause);
                break;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                final StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("CancelFutureOnCancel");
                stringBuilder.append("[");
                stringBuilder.append((ScheduledFuture) this.handler);
                stringBuilder.append("]");
                return stringBuilder.toString();
            case 1:
                final StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("DisposeOnCancel");
                stringBuilder2.append("[");
                stringBuilder2.append((DisposableHandle) this.handler);
                stringBuilder2.append("]");
                return stringBuilder2.toString();
        }
        // The remaining kinds print the callback's class name and this handler's hex address, not
        // the callback itself.
        String simpleName = ((BooleanCallback) this.handler).getClass().getSimpleName();
        final StringBuilder stringBuilder3 = new StringBuilder();
        stringBuilder3.append("InvokeOnCancel");
        stringBuilder3.append("[");
        stringBuilder3.append(simpleName);
        stringBuilder3.append("@");
        stringBuilder3.append(DebugStrings.hexAddress(this));
        stringBuilder3.append("]");
        return stringBuilder3.toString();
    }
}

/*
 * Stores the result and state label of a suspended androidx.work await, and re-enters await when
 * resumed.
 */
package unnamed;

import androidx.work.OperationKt;

public final class AwaitContinuation extends BaseContinuation {
    public Object result;
    public int label;

    public AwaitContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label flags this continuation as resumed before await is entered
        // again.
        this.label |= Integer.MIN_VALUE;
        return OperationKt.await(null, this);
    }
}

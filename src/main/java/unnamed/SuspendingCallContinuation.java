/*
 * Suspension frame that, when resumed, stores the result, ORs the sign bit into labelFlags, and
 * re-enters stateMachine.resume, passing itself.
 */
package unnamed;

public final class SuspendingCallContinuation extends SuspendFrame {
    public final StateMachine stateMachine;

    public StateMachine savedMachine;

    public SuspendingCallContinuation(StateMachine stateMachine, SuspendFrame impl) {
        super(impl);
        this.stateMachine = stateMachine;
    }

    public Object result;

    public int labelFlags;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelFlags |= Integer.MIN_VALUE;
        return this.stateMachine.resume(this);
    }
}

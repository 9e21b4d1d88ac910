/*
 * Continuation frame for the suspending TimePickerState.onTap. It keeps that call's saved locals
 * (state, tap state, three floats and a flag), its result and the resume label across suspensions.
 */
package unnamed;

import androidx.compose.material3.TimePickerState;

public final class TimePickerTapContinuation extends SuspendFrame {
    public TimePickerState L$0;
    public TapState L$1;
    public float F$0;
    public float F$1;
    public float F$2;
    public boolean Z$0;
    public Object result;
    public final TimePickerState this$0;
    public int label;

    public TimePickerTapContinuation(TimePickerState timePickerState, SuspendCallback continuation) {
        super(continuation);
        this.this$0 = timePickerState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label tells onTap that it is resuming this frame rather than
        // starting a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.onTap$material3_release(0.0f, 0.0f, 0.0f, false, this);
    }
}

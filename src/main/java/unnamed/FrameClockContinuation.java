/*
 * Suspension frame for a call on a pausable frame clock. When resumed, it records the result, ORs
 * the sign bit into labelFlags, and re-enters withFrameNanos on the same clock, passing itself.
 */
package unnamed;

import androidx.compose.runtime.PausableMonotonicFrameClock;

public final class FrameClockContinuation extends SuspendFrame {

    public final PausableMonotonicFrameClock clock;

    public ValueChangeCallback onFrame;

    public PausableMonotonicFrameClock savedClock;

    public Object result;

    public int labelFlags;

    public FrameClockContinuation(PausableMonotonicFrameClock clock, Resumable continuation) {
        super(continuation);
        this.clock = clock;

    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is added without clearing the lower bits of labelFlags, so both survive
        // re-entry.
        this.labelFlags = this.labelFlags | Integer.MIN_VALUE;
        PausableMonotonicFrameClock pausableMonotonicFrameClock = this.clock;
        return pausableMonotonicFrameClock.withFrameNanos(null, this);
    }


}

/*
 * Holds the delay of a keep-update sync request, fixed once constructed.
 */
package unnamed;

/**
 * Asks for a keep-update sync, at once (delay 0) or as a delayed one-time work.
 */
public final class KeepUpdateEvent {
    public final int delay;

    public KeepUpdateEvent(int delay) {
        this.delay = delay;
    }
}

/*
 * Maps raw codes onto two separate scales: reason (PERIODIC, INSTANT) and app state (FOREGROUND,
 * BACKGROUND). Both scales use the values 1 and 2, so each field must know which scale it holds.
 */
package unnamed;

/**
 * How a keep-update run is reported to the server: why it runs (periodic, or at once for the
 * user's action) and whether the app was in the foreground.
 */
public final class FrequencyType {
    public static final int PERIODIC = 1;
    public static final int INSTANT = 2;
    public static final int FOREGROUND = 1;
    public static final int BACKGROUND = 2;

    private FrequencyType() {
    }

    public static int fromCode(int code) {
        // Only 2 gives INSTANT; 0, 1 or any other code counts as PERIODIC.
        return code == INSTANT ? INSTANT : PERIODIC;
    }

    /** state is KeepUpdateWorker.getForegroundState: 1 foreground, anything else background. */
    public static int fromNetworkState(int state) {
        return state == FOREGROUND ? FOREGROUND : BACKGROUND;
    }
}

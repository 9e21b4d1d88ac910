/*
 * Pairs a check id (0 for keep-update) with a settable callback that receives the result.
 */
package unnamed;

/**
 * A connectivity check (id 0 for keep-update) and who hears its outcome.
 */
public final class ConnectivityCheckState {
    /** Hears whether the network was usable. */
    public interface Callback {
        void onConnectivityChecked(boolean connected);
    }

    public final int id;
    /**
     * May be null or replaced before the check runs; the task skips the report when it is null.
     */
    public Callback callback;

    public ConnectivityCheckState(int id) {
        this.id = id;
    }
}

/*
 * Immutable event whose only content is a final flag telling whether the sync succeeded.
 */
package unnamed;

/** Posted when a library sync finished; the library lists stop their sync indicator and reload. */
public final class SyncCompletedEvent {
    public final boolean successful;

    public SyncCompletedEvent(boolean successful) {
        this.successful = successful;
    }
}

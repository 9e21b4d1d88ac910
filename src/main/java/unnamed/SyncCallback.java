/*
 * Single-method callback that receives a finished sync's outcome as one flag.
 */
package unnamed;

/**
 * Told when a library sync (LibrarySyncProvider.sync) has finished.
 */
public interface SyncCallback {
    void onSyncFinished(boolean successful);
}

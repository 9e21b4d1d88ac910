/*
 * Carries one permission result code to whoever listens for the storage request's outcome.
 */
package unnamed;

/**
 * The outcome of the storage permission request (PackageManager.PERMISSION_*).
 */
public final class StoragePermissionEvent {
    public final int result;

    public StoragePermissionEvent(int result) {
        this.result = result;
    }
}

/*
 * Mutable holder for one StorageMode value. The value is given at construction and can be replaced
 * by the setter, with no other state or behaviour.
 */
package ir.quadebex.android.event.transfering;

import ir.quadebex.android.model.enumeration.StorageMode;

public class ChangeStorageDownloadingBookEvent {

    private StorageMode storageMode;

    public ChangeStorageDownloadingBookEvent(StorageMode storageMode) {
        this.storageMode = storageMode;
    }

    public StorageMode getStorageMode() {
        return storageMode;
    }

    public void setStorageMode(StorageMode storageMode) {
        this.storageMode = storageMode;
    }
}

/*
 * Refreshes the main activity's study bar whenever a library sync ends; successful is not read, so
 * failures refresh it too.
 */
package unnamed;

import ir.zennetro.mybook.MainActivity;

/**
 * After a library sync the study bar shows its book's state afresh.
 */
public final class LibrarySyncCallback implements SyncCallback {
    public final MainActivity activity;

    public LibrarySyncCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSyncFinished(boolean successful) {
        activity.refreshStudyBar();
    }
}

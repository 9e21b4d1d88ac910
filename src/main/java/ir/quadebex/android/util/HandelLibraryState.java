/*
 * A lazily created singleton holding one public flag, false until a caller sets it. getInstance is
 * synchronized, so concurrent first calls share one instance.
 */
package ir.quadebex.android.util;

public class HandelLibraryState {
    private static HandelLibraryState instance;
    public boolean isOfflineBookArchive = false;

    private HandelLibraryState() {
    }

    public synchronized static HandelLibraryState getInstance() {
        if (instance == null) {
            instance = new HandelLibraryState();
        }
        return instance;
    }

}

/*
 * Uses the Realm library's stored application context as the marker, because that context is set
 * only once Realm has been initialised.
 */
package unnamed;

import io.realm.Realm;

/** Whether the app's Realm store was set up yet. */
public final class RealmState {
    private RealmState() {
    }

    public static boolean isInitialized() {
        return Realm.getApplicationContext() != null;
    }
}

/*
 * Realm record of one past search; this class declares no fields.
 */
package ir.privazo.dataprovider.data;

import io.realm.RealmObject;

/** A search the user made, kept to suggest it again; logging out clears them all. */
public class SearchHistory extends RealmObject {
    public SearchHistory() {
    }
}

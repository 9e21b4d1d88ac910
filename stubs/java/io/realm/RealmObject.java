// Stand-in for io.realm.RealmObject of io.realm:realm-android-library (Realm's native engine can't load on the JVM).
package io.realm;

/**
 * Base of the stored models. An object is managed while it is held by the store (found by a query);
 * a new object or a copy made by copyFromRealm is not.
 */
public abstract class RealmObject {
    transient Realm.Store store;

    /** Removes this managed object from its store; needs a write transaction. */
    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.checkInTransaction();
        store.remove(this);
    }

    public final boolean isManaged() {
        return store != null;
    }
}

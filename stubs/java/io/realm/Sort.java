// Stand-in for io.realm.Sort of io.realm:realm-android-library (Realm's native engine can't load on the JVM).
package io.realm;

/** The order of a sorted query. */
public enum Sort {
    ASCENDING,
    DESCENDING
}

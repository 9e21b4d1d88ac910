// Stand-in for io.realm.RealmList of io.realm:realm-android-library (Realm's native engine can't load on the JVM).
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

/** A list field of a stored model; the store keeps its elements in order. */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }
}

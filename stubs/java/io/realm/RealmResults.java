// Stand-in for io.realm.RealmResults of io.realm:realm-android-library (Realm's native engine can't load on the JVM).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** The managed objects a query found, in the query's order. */
public class RealmResults<E> extends AbstractList<E> {
    private final Realm.Store store;
    /**
     * A snapshot taken when the query ran; Realm's results instead update live with later writes.
     */
    private final List<E> rows;

    RealmResults(Realm.Store store, List<E> rows) {
        this.store = store;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** Removes every object of these results from the store; needs a write transaction. */
    public boolean deleteAllFromRealm() {
        store.checkInTransaction();
        for (E row : new ArrayList<>(rows)) {
            store.remove(row);
        }
        boolean deleted = !rows.isEmpty();
        rows.clear();
        return deleted;
    }
}

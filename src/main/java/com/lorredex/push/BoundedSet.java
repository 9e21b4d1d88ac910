/*
 * Eviction relies on LinkedHashSet's insertion order. add, contains and toArray synchronize on the
 * set itself; the other inherited methods do not.
 */
package com.lorredex.push;

import java.util.LinkedHashSet;

/** A set that keeps at most its capacity of elements: adding past it drops the oldest. */
public class BoundedSet<E> extends LinkedHashSet<E> {
    private final int capacity;

    public BoundedSet(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public synchronized boolean add(E e) {
        boolean added = super.add(e);
        while (size() > capacity) {
            // The first element in iteration order is the one inserted earliest. For example, with
            // capacity 2, adding a, b, c drops a. Re-adding an existing element does not make it
            // newer.
            remove(iterator().next());
        }
        return added;
    }

    @Override
    public synchronized boolean contains(Object o) {
        return super.contains(o);
    }

    @Override
    public synchronized <T> T[] toArray(T[] a) {
        return super.toArray(a);
    }
}

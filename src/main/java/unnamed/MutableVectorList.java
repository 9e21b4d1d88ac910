/*
 * Presents a Compose MutableVector as a java.util.List, so code that expects a list can read and
 * change it in place. Most calls delegate straight to the vector. get, remove(int), set and
 * subList first check their indices against this list's size through the vector helpers. Iterators
 * and sublists are built over this wrapper rather than over the vector, and the toArray methods
 * copy through the collection helpers.
 */
package unnamed;

import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.runtime.collection.MutableVectorKt;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class MutableVectorList implements List, MutableCollectionMarker {
    /**
     * The vector is shared, not copied. Changes made elsewhere to the same vector show through
     * this list, and changes through this list show in the vector.
     */
    public final MutableVector vector;

    public MutableVectorList(MutableVector vector) {
        Intrinsics.checkNotNullParameter(vector, "vector");
        this.vector = vector;
    }

    @Override
    public boolean add(Object element) {
        return vector.add(element);
    }

    @Override
    public void add(int index, Object element) {
        vector.add(index, element);
    }

    @Override
    public boolean addAll(int index, Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        return vector.addAll(index, (Collection) elements);
    }

    @Override
    public boolean addAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        return vector.addAll((Collection) elements);
    }

    @Override
    public void clear() {
        vector.clear();
    }

    @Override
    public boolean contains(Object element) {
        return vector.contains(element);
    }

    @Override
    public boolean containsAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        return vector.containsAll((Collection) elements);
    }

    @Override
    public Object get(int index) {
        // The check is needed because the content array can be longer than size. With size 3 and
        // capacity 16, get(5) would otherwise read an unused slot instead of throwing.
        MutableVectorKt.checkIndex(this, index);
        return vector.getContent()[index];
    }

    @Override
    public int indexOf(Object element) {
        return vector.indexOf(element);
    }

    @Override
    public boolean isEmpty() {
        return vector.isEmpty();
    }

    @Override
    public Iterator iterator() {
        // Iteration starts at index 0. listIterator(int) starts at the given position instead.
        return new MutableVectorIterator(this, 0);
    }

    @Override
    public int lastIndexOf(Object element) {
        return vector.lastIndexOf(element);
    }

    @Override
    public ListIterator listIterator() {
        return new MutableVectorIterator(this, 0);
    }

    @Override
    public ListIterator listIterator(int index) {
        return new MutableVectorIterator(this, index);
    }

    @Override
    public boolean remove(Object element) {
        return vector.remove(element);
    }

    @Override
    public Object remove(int index) {
        // The index is checked against this list's size before removeAt shifts the later elements
        // down.
        MutableVectorKt.checkIndex(this, index);
        return vector.removeAt(index);
    }

    @Override
    public boolean removeAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        return vector.removeAll((Collection) elements);
    }

    @Override
    public boolean retainAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        return vector.retainAll((Collection) elements);
    }

    @Override
    public Object set(int index, Object element) {
        MutableVectorKt.checkIndex(this, index);
        return vector.set(index, element);
    }

    @Override
    public int size() {
        // This is the element count, not the length of the content array.
        return vector.getSize();
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        MutableVectorKt.checkSubIndex(this, fromIndex, toIndex);
        // The sublist is a view over this wrapper between fromIndex inclusive and toIndex
        // exclusive; it is not a copy.
        return new MutableVectorSubList(this, fromIndex, toIndex);
    }

    @Override
    public Object[] toArray() {
        return CollectionsJVM.toArray(this);
    }

    @Override
    public Object[] toArray(Object[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        return CollectionsJVM.toArray(this, array);
    }
}

/*
 * Immutable holder of a single int index set at construction.
 */
package unnamed;

public final class IndexedValue extends ImmutableBase {

    public final int index;

    public IndexedValue(int index) {
        this.index = index;
    }


}

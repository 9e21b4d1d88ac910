/*
 * Immutable pair of a payload and an int index; the constructor takes the payload first.
 */
package unnamed;

public final class IndexedItem {

    public final int index;
    public final ItemPayload payload;

    public IndexedItem(ItemPayload payload, int index) {
        this.index = index;
        this.payload = payload;
    }
}

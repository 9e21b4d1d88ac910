/*
 * An immutable request body that carries a single item id.
 */
package unnamed;

/** A request about one item, by its id. */
public class ItemRequest {
    public final int id;

    public ItemRequest(int id) {
        this.id = id;
    }
}

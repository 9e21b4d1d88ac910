/*
 * Immutable holder for what a purchase buys. All three values are set once in the constructor.
 */
package unnamed;

/** What a purchase buys: value is its kind (1 a subscription plan), id the item, productId its store product. */
public class PurchaseItem {
    public final int value;
    public final int id;
    public final String productId;

    public PurchaseItem(int value, int id, String productId) {
        this.value = value;
        this.id = id;
        this.productId = productId;
    }
}

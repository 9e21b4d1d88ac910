/*
 * Holds one key and one value as public mutable fields, either of which may be null.
 */
package unnamed;

/** One parameter of a payment page's address, as a purchase answer lists them. */
public class PaymentParameter {
    public String key;
    public String value;
}

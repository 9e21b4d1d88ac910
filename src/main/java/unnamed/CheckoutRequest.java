package unnamed;

/** A checkout its caller fills. */
public class CheckoutRequest {
}

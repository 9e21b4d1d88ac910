package unnamed;

/** A purchase's answer: a payment page to open, unless the store's in-app billing takes it. */
public class PurchaseResponse extends PaymentRequest {
}

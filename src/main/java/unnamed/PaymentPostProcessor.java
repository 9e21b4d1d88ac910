/*
 * A single callback with no arguments or result, run after the payment page closes.
 */
package unnamed;

/** Runs once the user leaves a payment page, so the caller can pick up what the payment changed. */
public interface PaymentPostProcessor {
    void onPaymentPageClosed();
}

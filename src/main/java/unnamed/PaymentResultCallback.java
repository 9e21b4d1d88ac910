/*
 * Restarts the purchase flow on its BookOpenController each time the payment page closes, so every
 * closing starts it once more.
 */
package unnamed;

/** The payment page of a book was closed (id 25 is a book controller's): the book is asked for again, paid or not. */
public final class PaymentResultCallback implements PaymentPostProcessor {
    private final BookOpenController controller;
    public final int id;

    public PaymentResultCallback(BookOpenController controller, int id) {
        this.controller = controller;
        this.id = id;
    }

    @Override
    public void onPaymentPageClosed() {
        controller.startPurchase();
    }
}

/*
 * After a payment page closes, sets the shared subscription-state-changed flag through the
 * application's common service proxy; the same flag is set whatever the id.
 */
package unnamed;

import ir.zennetro.mybook.core.MyBookApplication;

/**
 * Run when a payment page the main activity opened is closed (24 a subscription's, 25 a box's
 * purchase): what the user owns may have changed, so the subscription page loads its state again.
 */
public final class UrlPostProcessor implements PaymentPostProcessor {
    public final int id;

    public UrlPostProcessor(int id) {
        this.id = id;
    }

    @Override
    public void onPaymentPageClosed() {
        MyBookApplication app = MyBookApplication.getInstance();
        // Before the application instance or its proxy exists the call does nothing, so no flag is
        // set.
        if (app != null && app.commonServiceProxy != null) {
            app.commonServiceProxy.setSubscriptionStateChanged(true);
        }
    }
}

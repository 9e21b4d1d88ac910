/*
 * Abstract base that only stores the owning page object. The PurchaseListener callbacks are left
 * to subclasses.
 */
package unnamed;

/**
 * An in-app purchase listener that belongs to a payment web page (fragment is its
 * WebViewFragment), so a failed purchase can be reported to that page.
 */
public abstract class WebViewPurchaseListener implements PurchaseListener {
    public final Object fragment;

    protected WebViewPurchaseListener(Object fragment) {
        this.fragment = fragment;
    }
}

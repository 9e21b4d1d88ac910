/*
 * A shared atomic flag that PurchaseCallback clears however the request ends.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** Whether a book's purchase request is running; only one runs at a time. */
public final class PurchaseState {
    public static final AtomicBoolean inProgress = new AtomicBoolean(false);

    private PurchaseState() {
    }
}

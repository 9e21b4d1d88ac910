/*
 * Callback contract through which a billing-support check reports either its response code or a
 * remote exception result.
 */
package ir.quadebex.android.util.StoreKit.communication;

import ir.quadebex.android.util.StoreKit.IabResult;

public interface BillingSupportCommunication {
    void onBillingSupportResult(int responseCode);

    void remoteExceptionHappened(IabResult result);
}

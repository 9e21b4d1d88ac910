/*
 * Single-method callback invoked once a connection has been established.
 */
package ir.quadebex.android.util.StoreKit.communication;

public interface OnConnectListener {
    void connected();
}

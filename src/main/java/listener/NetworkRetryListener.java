/*
 * A single-callback interface; SignUpPresenter calls it from its shared network watcher.
 */
package listener;

/**
 * Told when the network comes back after it was lost, so a screen can retry what failed offline.
 */
public interface NetworkRetryListener {
    void onNetworkRetry();
}

/*
 * A single callback that reports whether the in-app billing setup succeeded.
 */
package unnamed;

/**
 * Told when the store's in-app billing has finished setting up.
 */
public interface IabListener {
    void onIabSetupFinished(boolean success);
}

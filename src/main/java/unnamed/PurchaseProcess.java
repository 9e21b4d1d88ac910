package unnamed;

/**
 * A purchase the main activity hands to the in-app billing wrapper: the wrapper runs it through the
 * market, or tells it why it cannot.
 */
public interface PurchaseProcess {
    /** The user left the market's purchase flow. */
    void cancelTask();

    /** No market app that can bill is installed: the purchase goes on with the server's answer. */
    void handleIabMissing();

    /** The market could not take the purchase: it starts again from the server's answer. */
    void restartTask();
}

package unnamed;

/**
 * Keeps the app's state in step with the signed-in account.
 */
public interface AccountHandler {
    /** Tells the screens that the signed-in account changed (signed in, out, or another user). */
    void notifyAccountChanged();
}

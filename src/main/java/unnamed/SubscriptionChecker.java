/*
 * Adds nothing to SessionUtils and cannot be instantiated; it only gives those checks another
 * name.
 */
package unnamed;

/** The session checks as the subscription and account screens name them; see SessionUtils. */
public final class SubscriptionChecker extends SessionUtils {
    private SubscriptionChecker() {
    }
}

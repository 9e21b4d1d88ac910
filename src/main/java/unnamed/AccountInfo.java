/*
 * An Account subclass with a factory for the signed-out value, whose id -1 fails
 * hasValidAccountId.
 */
package unnamed;

/** The account the app keeps for the signed-in user; the signed-out state has id -1. */
public class AccountInfo extends Account {

    public static AccountInfo LoggedOutState() {
        AccountInfo info = new AccountInfo();
        info.id = -1;
        return info;
    }
}

/*
 * Immutable holder; the account is set once in the constructor.
 */
package unnamed;

/** A done log-in: the account the user is now signed in to. */
public final class LoginSuccess {
    public final AccountInfo account;

    public LoginSuccess(AccountInfo account) {
        this.account = account;
    }
}

/*
 * Both fields start null, and the getters return them as they are.
 */
package unnamed;

/** A log-in answer: the new session and the account it belongs to. */
public class SessionInfoHolder extends SessionStatus {
    public SessionData sessionInfo;
    public Account account;

    public SessionData getSessionInfo() {
        return sessionInfo;
    }

    public Account getAccount() {
        return account;
    }
}

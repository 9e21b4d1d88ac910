/*
 * Shares one token string across threads; volatile makes each write visible to later reads without
 * locking.
 */
package unnamed;

/** The access token the API clients put on their requests; empty while there is none. */
public class TokenStore {
    public volatile String token = "";
}

/*
 * The session is fixed at construction and stored as given, null included.
 */
package unnamed;

/** A request that carries only the session. */
public class SessionRequest {
    public final String session;

    public SessionRequest(String session) {
        this.session = session;
    }
}

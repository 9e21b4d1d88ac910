/*
 * Plain holder whose getters return the public fields; until set, session is null and timestamp 0.
 */
package unnamed;

/** A session: its token and when it was issued; as a request, the session it updates. */
public class SessionData {
    public String session;
    public long timestamp;

    public String getSession() {
        return session;
    }

    public long getTimestamp() {
        return timestamp;
    }
}

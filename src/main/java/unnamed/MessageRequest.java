/*
 * Holds the session and the text of a message. Both fields are final and set only by the
 * constructor.
 */
package unnamed;

/** A message the user sends. */
public class MessageRequest {
    public final String session;
    public final String message;

    public MessageRequest(String session, String message) {
        this.session = session;
        this.message = message;
    }
}

/*
 * Four strings fixed at construction and never checked, so null or empty values pass through
 * unchanged; text and searchText are separate fields and may differ.
 */
package unnamed;

/** A text sent by the user, with the client it came from. */
public class SessionTextRequest {
    public final String session;
    public final String text;
    public final String searchText;
    public final String clientInfo;

    public SessionTextRequest(String session, String text, String searchText, String clientInfo) {
        this.session = session;
        this.text = text;
        this.searchText = searchText;
        this.clientInfo = clientInfo;
    }
}

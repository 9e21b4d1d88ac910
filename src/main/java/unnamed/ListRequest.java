/*
 * Request body holding the session, the client id and an item list. items is a raw List, so its
 * element type is not checked.
 */
package unnamed;

import java.util.List;

/** A list the client sends (the packages installed for an update check), with its client id. */
public class ListRequest {
    public final String session;
    public final String clientId;
    public final List items;

    public ListRequest(String session, String clientId, List items) {
        this.session = session;
        this.clientId = clientId;
        this.items = items;
    }
}

/*
 * Holds the popup's title, body, button text and destination behind getters only. Nothing in the
 * class assigns these fields, so each reads as null unless it is filled from outside.
 */
package unnamed;

/** A message the server asks the app to show once, with an optional action leading somewhere. */
public class RemotePopup {
    private String title;
    private String content;
    private String action;
    private Destination destination;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /** The action button's text. */
    public String getAction() {
        return action;
    }

    public Destination getDestination() {
        return destination;
    }
}

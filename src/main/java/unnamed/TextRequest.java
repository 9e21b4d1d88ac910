/*
 * Holds the session, form field values, message text and app info sent together as one request; it
 * has no behaviour of its own.
 */
package unnamed;

/** A text the user sends with form fields and the app's info. */
public class TextRequest {
    public final String session;
    public final FieldValues fields;
    public final String text;
    public final AppInfo appInfo;

    public TextRequest(String session, FieldValues fields, String text, AppInfo appInfo) {
        this.session = session;
        this.fields = fields;
        this.text = text;
        this.appInfo = appInfo;
    }
}

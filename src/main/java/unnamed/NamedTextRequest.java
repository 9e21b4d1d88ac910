/*
 * Request that bundles the session, field values, text and AppInfo. Every field is final and set
 * once in the constructor.
 */
package unnamed;

/** A message sent under the user's name, with the app's info. */
public class NamedTextRequest {
    public final String session;
    public final FieldValues fields;
    public final String message;
    public final AppInfo appInfo;

    public NamedTextRequest(String session, FieldValues fields, String message, AppInfo appInfo) {
        this.session = session;
        this.fields = fields;
        this.message = message;
        this.appInfo = appInfo;
    }
}

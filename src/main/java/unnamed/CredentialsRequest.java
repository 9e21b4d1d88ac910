/*
 * Holds the three values exactly as passed, in final fields set once by the constructor; none is
 * checked, so a null passes straight through.
 */
package unnamed;

/** A log-in or sign-up with a password: the phone number or e-mail, the password and the app. */
public class CredentialsRequest {
    public final String username;
    public final String password;
    public final AppInfo appInfo;

    public CredentialsRequest(String username, String password, AppInfo appInfo) {
        this.username = username;
        this.password = password;
        this.appInfo = appInfo;
    }
}

/*
 * Request body for the profile. The short constructor leaves token and genres null, and the longer
 * ones chain to it and then fill them in. password is set only after construction.
 */
package unnamed;

import java.util.List;

/** The account's profile as sent on refresh or on log-in (token, chosen genres). */
public class ProfileRequest {
    public final String session;
    public final String nickname;
    public final String email;
    public final String phone;
    public final AppInfo appInfo;
    public String token;
    public List genres;
    public final boolean withAccount;
    /** A new password for the account; null keeps it. */
    public String password;

    public ProfileRequest(String session, String nickname, String email, String phone, AppInfo appInfo, boolean withAccount) {
        this.session = session;
        this.nickname = nickname;
        this.email = email;
        this.phone = phone;
        this.appInfo = appInfo;
        this.withAccount = withAccount;
    }

    public ProfileRequest(String session, String nickname, String email, String phone, AppInfo appInfo, String token, boolean withAccount) {
        // Chains to the base constructor, so the final fields are assigned in one place.
        this(session, nickname, email, phone, appInfo, withAccount);
        this.token = token;
    }

    public ProfileRequest(String session, String nickname, String email, String phone, AppInfo appInfo, String token, List genres, boolean withAccount) {
        this(session, nickname, email, phone, appInfo, token, withAccount);
        this.genres = genres;
    }
}

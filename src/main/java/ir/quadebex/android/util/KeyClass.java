/*
 * Shared constants for the app: intent extra keys, OAuth client settings, shared-preference keys,
 * API query values, audiobook mark and download-state codes, toast durations and tab indexes.
 * Preference keys name data that is already stored, so renaming one leaves the old value
 * unreadable under the new key.
 */
package ir.quadebex.android.util;

public class KeyClass {
    public static final String GOOGLE_AUTH = "googleAuth";
    public static final String EXTRA_CANONICAL_URL = "extra_canonical_url";
    public static final String EXTRA_PHONE = "extra_phone";
    public static final String EXTRA_EMAIL = "extra_email";
    public static final String EXTRA_FORCED_TAB = "extra_forced_tab";
    public static final String EXTRA_PASSWORD = "extra_password";
    public static final String EXTRA_CHAPTER = "extra_id_chapter";
    public static final String EXTRA_AUDIOBOOK = "extra_key_audiobook";
    public static final String EXTRA_EXTERNAL_ACESS_TOKEN = "extra_external_acess_token";
    public static final String CLIENT_ID_OLD = "YOUR_OLD_CLIENT_ID";
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String CLIENT_SECRET_OLD = "YOUR_OLD_CLIENT_SECRET";
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";

    /**
     * A space-separated list of scopes, sent as a single OAuth scope parameter.
     */
    public static final String scope = "openid offline_access navaarapi is4.api UserIdentityScope profile";
    public static final String GRANT_TYPE = "password";
    /**
     * The mark codes are not in declaration order: none 0, offline 1, later offline 2, online 3,
     * later online 4. Compare against the constants, not against numeric order.
     */
    public static final int MARK_NONE_AUDIOBOOK = 0;
    public static final int MARK_OFFLINE_AUDIOBOOK = 1;
    public static final int MARK_ONLINE_AUDIOBOOK = 3;
    public static final int MARK_LATER_ONLINE_AUDIOBOOK = 4;
    public static final int MARK_LATER_OFFLINE_AUDIOBOOK = 2;

    /**
     * Used as the grant type, together with the relative path in TOKEN_END_POINT, when a token is
     * renewed.
     */
    public static final String GRANT_TYPE_REFRESH_TOKEN = "refresh_token";
    public static final String TOKEN_END_POINT = "connect/token";
    public static final String KEY_SHARED_USER_RAW_KEY = "key_shared_user_raw_key";
    public static final String KEY_SHARED_USER_ID_KEY = "key_shared_user_id_key";
    public static final String KEY_SHARED_CHECK_ACTIVE_SUBSCRIPTION = "key_shared_check_active_subscription";
    /**
     * Its stored value, unlike the other keys, does not follow the field name, and changing it
     * would lose the saved token.
     */
    public static final String KEY_SHARED_FCM_TOKEN = "fb";
    public static final String KEY_SHARED_TOTAL_TIME_LESTENING = "key_shared_total_time_listening";
    public static final String KEY_SHARED_USER_COMING_FROM_LOGIN_KEY = "key_shared_user_coming_from_login";
    public static final String KEY_SHARED_NEW_TYPE_LOGIN = "key_shared_new_type_login";
    public static final String KEY_SHARED_USER_HAS_RATED = "key_shared_user_has_rated";
    public static final String KEY_SHARED_USER_AUTH_KEY = "key_shared_user_auth_key";
    public static final String KEY_SHARED_USER_REFRESH_KEY = "key_shared_user_refresh_key";
    public static final String KEY_SHARED_EXPIRES_IN_KEY = "key_shared_expires_in_key";
    public static final String KEY_LAST_SUBSCRIPTION_EXPIRATION_DATE = "key_last_subscription_expiration_date";
    public static final String AUDIOBOOKS_DIR_NAME = "audiobooks";
    public static final String ACTION_NOTIFY_CHAPTER_PLAYING_STATE_CHANGED = "ACTION_NOTIFY_CHAPTER_PLAYING_STATE_CHANGED";
    /**
     * This forward reference is legal, and it resolves to "CreateDate" rather than null because
     * CREATEDATE is a compile-time constant that is inlined.
     */
    public static final String ORDERBY_PARAMETER_API = KeyClass.CREATEDATE;
    /**
     * The page size is a string because it is passed as a query value.
     */
    public static final String TOP_PARAMETER_API = "10";
    public static final String LOGIN_TYPE = "PasswordLess";
    /**
     * String.valueOf makes this a runtime value, "137", set during class initialization rather
     * than inlined.
     */
    public static final String VERSION_CODE = String.valueOf(137);
    public static final String CREATEDATE = "CreateDate";
    public static final String LASTLISTENING = "LastListening";
    /**
     * Evaluates to "CreateDate desc".
     */
    public static final String OLDEST = CREATEDATE + " desc";
    public static final String TITLE = "Title";
    public static final String AUTHOR = "Author";
    public static final String NARRATOR = "Narrator";

    public static final String GO_TO_STOR = "GOTOSTOR";
    public static final String KEY_COUNT_BOOKS_WITH_DOWNLOADING_STATUS = "key_count_books_with_downloading_status";
    public static final String INTERNET_RETRY = "INTERNETRETRY";
    public static final String SERVE_RETRY = "SERVERETRY";
    /**
     * These download-state codes run from 0 to 4. AudioBookUtils treats only 2 as a playable
     * offline download.
     */
    public static final int TYPE_STATE_AUDIOBOOK_DOWNLOADED = 2; // downloaded for play later ( online or offline )
    public static final int TYPE_STATE_AUDIOBOOK_DOWNLOADING = 1; // download is in progress
    public static final int TYPE_STATE_AUDIOBOOK_NOT_DOWNLOADED = 0; // not downloaded
    public static final int TYPE_STATE_PAUSE_DOWNLOADING = 3;
    public static final int TYPE_STATE_START_STREAMING = 4;
    public static final String KEY_METADATA_CHANGE_SET_VERSION = "key_metadata_change_set_version";


    /**
     * The toast durations are in milliseconds, and 0 is the marker for a toast that does not time
     * out.
     */
    public static final int TOAST_LENGTH_INFINITY = 0;
    public static final int TOAST_LENGTH_LONG = 5000;
    public static final int TOAST_LENGTH_SHORT = 3000;

    /**
     * Tab indexes: about is 0, playing now is 1 and chapters is 2, which is not the declaration
     * order.
     */
    public static final int ABOUT_BOOK_NUMBER = 0;
    public static final int CHAPTERS_NUMBER = 2;
    public static final int PLAYING_NOW_NUMBER = 1;
}

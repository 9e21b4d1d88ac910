/*
 * Reads and writes the app's persisted session and usage state in one private SharedPreferences
 * file. This covers the auth token, the encrypted refresh token, the raw token body, the user id,
 * login source and type, listening time, rating and download counters, and the sync changeset
 * version. The file and a single Editor are obtained in the constructor. Every setter writes
 * through that Editor with apply, so values are visible to readers at once while the disk write
 * happens in the background. Most string writes go through putPrefsByKey; the boolean and long
 * setters and setLastSubscriptionExpirationDate use the Editor directly.
 */
package ir.quadebex.android.injection.provider;

import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.Observable;
import io.reactivex.Single;

import ir.quadebex.android.App;
import ir.quadebex.android.util.SecurityUtils;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Response;

public class SharedPreferenceProvider {

    /**
     * The refresh authenticator stores this value with a "Bearer " prefix, and LibraryProvider
     * sends it to the API as given.
     */
    private static final String KEY_SHARED_USER_AUTH_KEY = "key_shared_user_auth_key";
    private static final String KEY_SHARED_USER_REFRESH_TOKEN = "key_shared_user_refresh_key";
    private static final String KEY_SHARED_EXPIRES_IN_KEY = "key_shared_expires_in_key";
    private static final String KEY_SHARED_USER_RAW_KEY = "key_shared_user_raw_key";
    private static final String KEY_SHARED_USER_ID_KEY = "key_shared_user_id_key";
    private static final String KEY_SHARED_USER_COMING_FROM_LOGIN = "key_shared_user_coming_from_login";
    private static final String KEY_SHARED_TOTAL_TIME_LISTENING = "key_shared_total_time_listening";
    private static final String KEY_SHARED_USER_HAS_RATED = "key_shared_user_has_rated";
    private static final String KEY_SHARED_NEW_TYPE_LOGIN = "key_shared_new_type_login";
    private static final String KEY_COUNT_BOOKS_WITH_DOWNLOADING_STATUS = "key_count_books_with_downloading_status";
    private static final String KEY_METADATA_CHANGE_SET_VERSION = "key_metadata_change_set_version";
    private static final String KEY_LAST_SUBSCRIPTION_EXPIRATION_DATE = "key_last_subscription_expiration_date";
    public static final String CRASH_USER_ID = "CRASH_USER_ID";
    public static final String CRASH_USERNAME = "CRASH_USERNAME";
    private static final String FB = "fb";

    private SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener = null;
    private SharedPreferences preferences;
    /**
     * One Editor is shared by all setters, and each write is applied right after it is put.
     */
    private SharedPreferences.Editor edit;


    @Inject
    public SharedPreferenceProvider() {
        preferences = App.getContext().getSharedPreferences("QuadebexPref", Context.MODE_PRIVATE);
        edit = preferences.edit();

    }

    /**
     * Only the auth token is emptied, using the same key string as KEY_SHARED_USER_AUTH_KEY, so
     * isTokenExist then emits false. The write happens when the Single is subscribed, not when
     * clear is called.
     */
    public Single<Boolean> clear() {
        return Single.fromCallable(() -> {
            putPrefsByKey("key_shared_user_auth_key", "");
            return true;
        });
    }

    /**
     * Resets the value to "NOT", the marker that setIsComingFromLogin treats as no recorded
     * source.
     */
    public void clearComingFromLogin() {
        SharedPreferenceProvider.this.putPrefsByKey(KEY_SHARED_USER_COMING_FROM_LOGIN, "NOT");
    }

    /**
     * Empties both the stored raw token body and the encrypted refresh token.
     */
    public void clearRefreshToken() {
        putPrefsByKey(KEY_SHARED_USER_RAW_KEY, "");
        putPrefsByKey(KEY_SHARED_USER_REFRESH_TOKEN, "");
    }

    /**
     * Stored as a string. An absent or empty value gives 0, "3" gives 3, and a non-numeric value
     * makes Integer.parseInt throw NumberFormatException.
     */
    public Integer getCountDownloadingStausBooks() {
        String text = preferences.getString(KEY_COUNT_BOOKS_WITH_DOWNLOADING_STATUS, "");
        if (text.length() > 0) {
            return Integer.parseInt(text);
        } else {
            return 0;
        }
    }

    public String getExpires() {
        return SecurityUtils.decrypt(preferences.getString(KEY_SHARED_EXPIRES_IN_KEY, ""));
    }

    public String getFcmToken() {
        return preferences.getString(FB, "");
    }

    public String getIsComingFromLogin() {
        return preferences.getString(KEY_SHARED_USER_COMING_FROM_LOGIN, "NOT");
    }

    public String getLastSubscriptionExpirationDate() {
        // Defaults to null, unlike most getters here, which default to an empty string.
        return preferences.getString(KEY_LAST_SUBSCRIPTION_EXPIRATION_DATE, null);
    }

    public String getMetadataChangesetVersion() {
        // Defaults to "0", which LibraryProvider.syncAudioBook puts into the sync URL when nothing
        // has been saved.
        return preferences.getString(KEY_METADATA_CHANGE_SET_VERSION, "0");
    }

    public Boolean getNewTypeLogin() {
        // False when unset; the refresh authenticator then picks the second credentials pair.
        return preferences.getBoolean(KEY_SHARED_NEW_TYPE_LOGIN, false);
    }

    public String getPrefsByKey(String key) {
        return preferences.getString(key, null);
    }

    public String getRawToken() {
        return preferences.getString(KEY_SHARED_USER_RAW_KEY, "");
    }

    public String getRefreshToken() {
        // Decrypts the stored value, reversing the encryption that setRefreshToken applies before
        // writing.
        return SecurityUtils.decrypt(preferences.getString(KEY_SHARED_USER_REFRESH_TOKEN, ""));
    }

    public String getToken() {
        return preferences.getString(KEY_SHARED_USER_AUTH_KEY, "");
    }

    public long getTotaltimeListeningForRate() {
        return preferences.getLong(KEY_SHARED_TOTAL_TIME_LISTENING, 0);
    }

    public Boolean getUserHasRated() {
        return preferences.getBoolean(KEY_SHARED_USER_HAS_RATED, false);
    }

    public String getUserId() {
        return preferences.getString(KEY_SHARED_USER_ID_KEY, "");
    }

    /**
     * The check runs on subscription. It emits false for an absent or empty token and true
     * otherwise.
     */
    public Single<Boolean> isTokenExist() {
        return Single.fromCallable(() -> {
            if (preferences.getString(KEY_SHARED_USER_AUTH_KEY, "").isEmpty()) {
                return false;
            }
            return true;
        });
    }

    /**
     * The write is applied as soon as this method is called. The returned Observable only re-emits
     * the value, so subscribing to it writes nothing.
     */
    public Observable<String> putPrefsByKey(String key, String value) {
        edit.putString(key, value);
        edit.apply();
        return Observable.just(value);
    }

    public void setCountDownloadingStausBooks(int value) {
        putPrefsByKey(KEY_COUNT_BOOKS_WITH_DOWNLOADING_STATUS, value + "");
    }

    public void setExpires(String time) {
        putPrefsByKey(KEY_SHARED_EXPIRES_IN_KEY, time);
    }

    public void setFcmToken(String value) {
        SharedPreferenceProvider.this.putPrefsByKey(FB, value);

    }

    public void setIsComingFromLogin(String from) {
        // Appends to a comma-separated list. From "NOT", recording "home" stores "home", and a
        // later "search" stores "home,search".
        putPrefsByKey(KEY_SHARED_USER_COMING_FROM_LOGIN, getIsComingFromLogin().equals("NOT") ? "" + from : getIsComingFromLogin() + "," + from);
    }

    public void setLastSubscriptionExpirationDate(String date) {
        edit.putString(KEY_LAST_SUBSCRIPTION_EXPIRATION_DATE, date);
        edit.apply();
    }

    public void setMetadataChangesetVersion(String version) {
        putPrefsByKey(KEY_METADATA_CHANGE_SET_VERSION, version);
    }

    public void setNewTypeLogin(Boolean newTypeLogin) {
        edit.putBoolean(KEY_SHARED_NEW_TYPE_LOGIN, newTypeLogin);
        edit.apply();
    }

    /**
     * peekBody copies the body without consuming it, so the caller can still read the response
     * afterwards.
     */
    public void setRawToken(Response token) throws IOException {
        // The token response's JSON body, which the payment ticket carries.
        putPrefsByKey(KEY_SHARED_USER_RAW_KEY, token.peekBody(Long.MAX_VALUE).string());
    }

    public void setRefreshToken(String refreshToken) {
        // Encrypted before storage; getRefreshToken reverses it.
        putPrefsByKey(KEY_SHARED_USER_REFRESH_TOKEN, SecurityUtils.encrypt(refreshToken));
    }

    public void setToken(String token) {
        putPrefsByKey(KEY_SHARED_USER_AUTH_KEY, token);
    }

    public void setTotaltimeListeningForRate(long value) {
        edit.putLong(KEY_SHARED_TOTAL_TIME_LISTENING, value);
        edit.apply();
    }

    public void setUserHasRated(Boolean has) {
        edit.putBoolean(KEY_SHARED_USER_HAS_RATED, has);
        edit.apply();
    }

    public void setUserId(String userId) {
        putPrefsByKey(KEY_SHARED_USER_ID_KEY, userId);
    }

}

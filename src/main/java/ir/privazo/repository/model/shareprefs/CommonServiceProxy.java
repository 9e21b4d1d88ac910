/*
 * Keeps the user's session, account, the server's app settings and two subscription flags in one
 * preferences file, which Prefs and RestrictedUtiles open too. The account and the settings are
 * also cached in volatile fields. getAccountInfo and getCoreUrls load the stored Gson JSON on
 * their first read and fall back to a signed-out account or to empty settings. Setters change
 * memory first and then write the file with apply. updateAccountInfo and setCoreUrls compare what
 * arrives with what is stored, and post events on the EventFlowBus when something changed.
 */
package ir.privazo.repository.model.shareprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;
import ir.privazo.dataprovider.data.response.CoreUrlResponse;
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.zennetro.mybook.BuildConfig;
import unnamed.Account;
import unnamed.AccountInfo;
import unnamed.AppInfo;
import unnamed.DeskResult;
import unnamed.ForceUpdateEvent;
import unnamed.RemotePopupEvent;
import unnamed.SessionUtils;
import unnamed.UserInfoChangedEvent;

/**
 * The signed-in user's session and account, the server's app settings and the last desk, kept in the
 * app's preferences so they outlive the process. Reads are served from memory once loaded;
 * invalidateCache makes the next read load them again.
 */
@Singleton
public class CommonServiceProxy {
    /**
     * This is the same file name that Prefs and RestrictedUtiles use, so all three share one key
     * space and the keys below must not collide with theirs.
     */
    private static final String PREFS_NAME = "kfdsiljgndsfh36437jbfj343";
    /**
     * The account, core settings, desk result, update and popup are stored as Gson JSON strings,
     * the session time as a long, and the two subscription keys as booleans.
     */
    private static final String KEY_ACCOUNT = "PREFS_ACCOUNT_INFO";
    private static final String KEY_SESSION = "PREFS_SESSION";
    private static final String KEY_SESSION_TIME = "PREFS_SESSION_TIME";
    private static final String KEY_REFRESH_TOKEN = "PREFS_REFRESH_TOKEN";
    private static final String KEY_DEVICE_TOKEN = "PREFS_DEVICE_TOKEN";
    private static final String KEY_CORE_URLS = "PREFS_CORE_URLS";
    private static final String KEY_DESK_RESULT = "PREFS_DESK_RESULT";
    private static final String KEY_SUBSCRIPTION_STATE_CHANGED = "PREFS_SUBSCRIPTION_STATE_CHANGED";
    private static final String KEY_SUBSCRIPTION_LOGIN_FLAG = "PREFS_SUBSCRIPTION_LOGIN_FLAG";
    private static final String KEY_FORCE_UPDATE = "PREFS_FORCE_UPDATE_DATA";
    private static final String KEY_REMOTE_POPUP = "PREFS_REMOTE_POPUP";
    /**
     * Nothing here ever clears this key, so comparing against it stops a popup the main screen has
     * already cleared from coming back while the server keeps sending the same one.
     */
    private static final String KEY_LAST_REMOTE_POPUP = "PREFS_LAST_REMOTE_POPUP";

    public final Context context;
    public final SharedPreferences sharedPreferences;
    /** Values the server hands the app by name (for example PREFS_CHECK_SHOW_NOTIFICATION_PERMISSION_PARAMS). */
    public final Map<String, Object> params = new ConcurrentHashMap<>();

    private final EventFlowBus eventFlowBus;
    private final Gson gson = new Gson();
    /**
     * A null here means not loaded yet, which invalidateCache sets back; volatile lets a value set
     * on one thread be seen by readers on other threads.
     */
    private volatile AccountInfo accountInfo;
    private volatile CoreUrlResponse coreUrls;

    @Inject
    public CommonServiceProxy(@ApplicationContext Context context, EventFlowBus eventFlowBus) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.eventFlowBus = eventFlowBus;
        // Runs last, after the preferences are open, so SessionUtils can read through this
        // instance straight away.
        SessionUtils.attach(this);
    }

    /** The signed-in account, or the signed-out state (id -1). */
    public AccountInfo getAccountInfo() {
        // The field is read once into a local, so the null check and the return see the same value
        // even if another thread resets it; two threads may both load from the file, and the last
        // assignment wins.
        AccountInfo info = accountInfo;
        if (info == null) {
            // A missing key passes null to Gson, which returns null for it, so this falls through
            // to the signed-out state.
            info = gson.fromJson(sharedPreferences.getString(KEY_ACCOUNT, null), AccountInfo.class);
            if (info == null) {
                info = AccountInfo.LoggedOutState();
            }
            accountInfo = info;
        }
        return info;
    }

    public int getUserId() {
        return getAccountInfo().id;
    }

    public void setAccountInfo(Account account) {
        String json = gson.toJson(account);
        // An AccountInfo is cached as the same object; any other Account is rebuilt from its JSON,
        // so the cache holds an AccountInfo made from exactly the text that is stored.
        accountInfo = account instanceof AccountInfo ? (AccountInfo) account : gson.fromJson(json, AccountInfo.class);
        sharedPreferences.edit().putString(KEY_ACCOUNT, json).apply();
    }

    /**
     * Keeps the account the server sent (a subscription gained or lost marks the subscription state
     * changed); with notify set, tells the app the user's details changed.
     */
    public void updateAccountInfo(Account info, boolean notify) {
        // Only whether any time remains is compared: 30 to 0 or 0 to 30 sets the flag, 30 to 10
        // does not. This must run before setAccountInfo, which replaces the stored account it
        // compares against.
        if ((getAccountInfo().subscriptionRemainingTime > 0) != (info.subscriptionRemainingTime > 0)) {
            setSubscriptionStateChanged(true);
        }
        setAccountInfo(info);
        if (notify) {
            eventFlowBus.post(new UserInfoChangedEvent());
        }
    }

    /** The library version the last sync reached; an empty one asks the next sync for everything. */
    public void setLibraryVersion(String version) {
        // Changes the cached object in place and then writes it back, so anyone holding the same
        // object sees the new version before the file is written.
        AccountInfo info = getAccountInfo();
        info.lastLibraryVersion = version;
        setAccountInfo(info);
    }

    public String getSession() {
        return sharedPreferences.getString(KEY_SESSION, null);
    }

    /**
     * Keeps the session the server issued at the time given, unless a later one is kept already; a
     * null session forgets it. Returns whether the session was kept.
     */
    public boolean setSession(String session, long timestamp) {
        // A newer session always wins. With 100 stored, a timestamp of 90 is refused, while 100 or
        // 150 is kept. A null session skips the check, so clearing always succeeds.
        if (session != null && timestamp < sharedPreferences.getLong(KEY_SESSION_TIME, 0L)) {
            return false;
        }
        // With a null session the time goes back to 0, so a session with any timestamp is accepted
        // next.
        sharedPreferences.edit().putString(KEY_SESSION, session).putLong(KEY_SESSION_TIME, session == null ? 0L : timestamp).apply();
        return true;
    }

    public void setRefreshToken(String refreshToken) {
        sharedPreferences.edit().putString(KEY_REFRESH_TOKEN, refreshToken).apply();
    }

    /** Forgets the session, its refresh token and the account. */
    public void clearSession() {
        // Each of these three calls runs its own apply, so the session, the token and the account
        // are written as three separate edits.
        setSession(null, 0L);
        setRefreshToken(null);
        setAccountInfo(AccountInfo.LoggedOutState());
    }

    /** The value of the Authorization header of the signed-in user's requests; empty when signed out. */
    public String getAuthToken() {
        String session = getSession();
        // For example, the session abc gives Bearer abc, while null or empty gives an empty string
        // rather than a bare Bearer.
        return session == null || session.isEmpty() ? "" : "Bearer " + session;
    }

    /** The push token of this device, empty until the push service gave one. */
    public String getDeviceToken() {
        return sharedPreferences.getString(KEY_DEVICE_TOKEN, "");
    }

    public AppInfo getAppInfo() {
        // A new object is built on every call from the build constants: the version code as a
        // string, the version name and the app flavor.
        return new AppInfo(String.valueOf(BuildConfig.VERSION_CODE), BuildConfig.VERSION_NAME, BuildConfig.FLAVOR_app);
    }

    /** The server's app settings last received; empty ones until then. */
    public CoreUrlResponse getCoreUrls() {
        // Uses the same load-once pattern as getAccountInfo, with an empty CoreUrlResponse when
        // nothing is stored.
        CoreUrlResponse urls = coreUrls;
        if (urls == null) {
            urls = gson.fromJson(sharedPreferences.getString(KEY_CORE_URLS, null), CoreUrlResponse.class);
            if (urls == null) {
                urls = new CoreUrlResponse();
            }
            coreUrls = urls;
        }
        return urls;
    }

    /**
     * Keeps the server's app settings (the splash fetches them at each start). An update they offer
     * this version is kept for the main screen (PREFS_FORCE_UPDATE_DATA) until a version they don't
     * ask to update, and so is a popup not received before (PREFS_REMOTE_POPUP, which the main
     * screen clears when it shows it); the main screen is told of a new one.
     */
    public void setCoreUrls(CoreUrlResponse urls) {
        // The cache takes the new settings before the file is written, so reads right after this
        // call already see them.
        coreUrls = urls;
        // An update is kept only while it names a newer build. If this build's code is 50, a
        // latestVersionCode of 51 keeps it, and 50 or less gives null, which removes the stored
        // key.
        String update = urls.update != null && BuildConfig.VERSION_CODE < urls.update.latestVersionCode ? gson.toJson(urls.update) : null;
        // The JSON text is compared with the stored update, so the event fires once for each
        // distinct update rather than at every start.
        boolean newUpdate = update != null && !update.equals(sharedPreferences.getString(KEY_FORCE_UPDATE, null));
        String popup = urls.remotePopup == null ? null : gson.toJson(urls.remotePopup);
        boolean newPopup = popup != null && !popup.equals(sharedPreferences.getString(KEY_LAST_REMOTE_POPUP, null));
        // KEY_FORCE_UPDATE is written every time, so an update the server no longer offers is
        // cleared.
        SharedPreferences.Editor editor = sharedPreferences.edit().putString(KEY_CORE_URLS, gson.toJson(urls)).putString(KEY_FORCE_UPDATE, update);
        if (newPopup) {
            editor.putString(KEY_REMOTE_POPUP, popup).putString(KEY_LAST_REMOTE_POPUP, popup);
        }
        editor.apply();
        // The events are posted after apply, which updates the preferences in memory at once, so a
        // listener that reads them sees the new values.
        if (newUpdate) {
            eventFlowBus.post(new ForceUpdateEvent());
        }
        if (newPopup) {
            eventFlowBus.post(new RemotePopupEvent());
        }
    }

    public void saveDeskResult(DeskResult result) {
        sharedPreferences.edit().putString(KEY_DESK_RESULT, gson.toJson(result)).apply();
    }

    public boolean isSubscriptionStateChanged() {
        return sharedPreferences.getBoolean(KEY_SUBSCRIPTION_STATE_CHANGED, false);
    }

    public void setSubscriptionStateChanged(boolean changed) {
        sharedPreferences.edit().putBoolean(KEY_SUBSCRIPTION_STATE_CHANGED, changed).apply();
    }

    public void setSubscriptionLoginFlag(boolean flag) {
        sharedPreferences.edit().putBoolean(KEY_SUBSCRIPTION_LOGIN_FLAG, flag).apply();
    }

    /** Drops what is held in memory, so the next reads load the account (and, with all, the settings) again. */
    public void invalidateCache(boolean all) {
        // Only the in-memory copies are dropped; the file keeps them. The session, the token and
        // the other keys are read from the file on every call and need no reset.
        accountInfo = null;
        if (all) {
            coreUrls = null;
        }
    }
}

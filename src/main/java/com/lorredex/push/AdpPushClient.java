/*
 * Runs a push-messaging client on Android as one shared instance per process. It stores app
 * credentials, chooses gateway hosts and registers the device's installation with a backend. It
 * also offers user, tag, attribute, event and channel operations. Setup has a fixed order:
 * setApplicationContext must run first, then configureEnvironment creates the instance through
 * init and registers either the stored user or a guest. Registration runs doRegister →
 * updateRegistration → registerInBackground → getToken. The Firebase result is posted as a
 * DeviceToken on the EventBus, and onEvent(DeviceToken) finishes with saveInstallation or
 * updateDeviceToken. Most state is kept in shared preferences, much of it encrypted through
 * SecureStore.
 */
package com.lorredex.push;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import api.ApiClient;
import api.ApiConfig;
import api.Installation;
import badge.BadgeUpdater;
import com.lorredex.push.config.ChabokConfig;
import com.lorredex.push.config.ConfigFactory;
import com.lorredex.push.config.Environment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import eventbus.EventBus;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton: the private constructor runs only from init, and get() either returns the instance or
 * throws. Static fields hold process-wide setup (context, activity class, environment, disable
 * flag), which must exist before the instance does. Instance fields hold the registration state of
 * the current session.
 */
public class AdpPushClient {

    public static final String TAG = AdpPushClient.class.getName();

    public final static int PUSH_NOTIFICATION_UPDATE = 2;

    public static final String ACTIVITY_KEY = "MainActivityClassName";
    /**
     * Preference key for the launch count that updateLaunchStats increments on each first
     * foreground.
     */
    public static final String APPLICATION_LAUNCH = "AppLaunched";
    /**
     * Preference key for the current launch timestamp; updateLaunchStats moves its previous value
     * into lastLaunchTime.
     */
    public static final String APPLICATION_LAUNCH_TS = "AppLaunchTs";

    /**
     * Key under which Datetime meta is attached to event and track payloads.
     */
    private static final String META_DATA = "__meta";
    public static String packageName;

    /**
     * Sent with every installation that this class builds.
     */
    public final static String SDK_VERSION = "3.7.1";

    public final static String PUSH_DELIVERY_RECEIVED_INTENT = "com.lorredex.push.client.DLVRECEIVE";

    public final static String FB_DEFAULT_NOTIFICATION_ICON = "com.google.firebase.messaging.default_notification_icon";

    public final static String FB_DEFAULT_NOTIFICATION_COLOR = "com.google.firebase.messaging.default_notification_color";
    /**
     * Metadata icon key, checked after the Firebase icon key in
     * getDefaultNotificationIconIdFromMetadata.
     */
    public final static String CHABOK_DEFAULT_NOTIFICATION_ICON = "com.lorredex.push.client.default_notification_icon";

    /**
     * Metadata color key, checked after the Firebase color key in
     * getDefaultNotificationColorFromMetadata.
     */
    public final static String CHABOK_DEFAULT_NOTIFICATION_COLOR = "com.lorredex.push.client.default_notification_color";

    /////// Internal Parameter
    public static final String PUSH_MSG_RECEIVED_INTENT = "com.lorredex.push.client.MSGRECEIVE";
    public static final String PUSH_MSG_RECEIVED_MSG = "com.lorredex.push.client.MSGRECVD_MSGBODY";
    public static final String PUSH_MSG_RECEIVED_TOPIC = "com.lorredex.push.client.MSGRECVD_TOPIC";
    ///////////////////////////////
    public static final String DISABLE_REALTIME = "com.lorredex.push.client.DISABLE_REALTIME";
    /**
     * Metadata key whose value "disable" (any case) turns off launcher badges in isBadgeEnabled.
     */
    public static final String USE_BADGE_COUNT = "com.lorredex.push.client.BadgeCount";
    /**
     * Metadata key whose value "disable" (any case) turns off advertising id collection.
     */
    public static final String ADVERTISING_ID_ENABLED = "com.lorredex.push.client.ADVERTISING_ID_ENABLED";
    public static final String SHOW_ONLY_CHABOK_NOTIFICATIONS = "com.lorredex.push.client.SHOW_ONLY_CHABOK_NOTIFICATIONS";
    private static final String GUEST_TAG = "CHABOK_GUEST";
    /**
     * Optional tracker name, set statically before registration and sent with installations when
     * it is not blank.
     */
    private static String defaultTracker;
    public static final String PURCHASE_EVENT_NAME = "purchase";
    /**
     * Upper bound on the number of rescheduled registrations in retryRegistrationBackoff.
     */
    private static final int TOTAL_RETRIES = 10;
    /**
     * Single thread shared by doRegister's 250 ms delay and by registration retries, so these runs
     * never overlap one another.
     */
    private static final ScheduledExecutorService worker =
            Executors.newSingleThreadScheduledExecutor();
    /**
     * Static, so calling setSticky on the instance affects the whole process and every later
     * foreground or background transition.
     */
    private static boolean FORCE_STICKY = false;
    /**
     * Registration retry counter; _register resets it, and retryRegistrationBackoff increments it
     * before scheduling.
     */
    static int installationRetries = 0;
    /**
     * Token retry counter; nothing here ever resets it, so token retries stop after five per
     * process.
     */
    private static int tokenRetries = 0;
    /**
     * Recently notified message ids, created with a bound of 200, mirrored to prefs by
     * addNotifiedMessage and reloaded in validateAndPopulate.
     */
    private static Collection<String> notifs = new BoundedSet<>(200);
    /**
     * Process-wide context set by setApplicationContext and replaced by sendInstallReferrer;
     * almost every method depends on it being non-null.
     */
    private static Context context;
    /**
     * Default activity for notifications, taken from the launcher intent unless setActivityClass
     * sets it; handlers may still override it per message.
     */
    private static Class activityClass;
    /**
     * The singleton; init writes it once while holding the class lock.
     */
    private static AdpPushClient pushClientInstance = null;
    /**
     * Non-null once lifecycle callbacks are registered, so a second setApplicationContext does not
     * register them again.
     */
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Global kill switch, read through isDisabledSdk by nearly every public operation.
     */
    private static boolean disableSdk;
    /**
     * Chosen environment. When it is null, initializeAdapter's development-plus-secure branch
     * picks the beta host instead of the test host.
     */
    private static Environment chabokEnvironment;
    /**
     * Separate thread for token retries, so they do not queue behind registration work on worker.
     */
    private final static ScheduledExecutorService tokenWorker = Executors.newSingleThreadScheduledExecutor();
    /**
     * Receives deferred deep links and referral labels. It is asked only after
     * onDeeplinkResponseListener has declined a link.
     */
    DeferredDataListener deferredDataListener;
    OnDeeplinkResponseListener onDeeplinkResponseListener;
    /**
     * Callback of the latest _register call; reRegister hands it on to the registration of the new
     * user.
     */
    Callback<String> registerCallback;
    /**
     * Optional hash sent with the installation; _registerAsGuest clears it to an empty string.
     */
    String userHash;
    /**
     * In-memory user id set by _register. Tag calls, doRegister and updateDeviceToken read this
     * field, while getUserId reads the persisted value.
     */
    SecureValue userId;
    /**
     * Notification handlers kept in a HashSet, so their call order is unspecified.
     */
    private Set<NotificationHandler> handlers = new HashSet<>();
    private String appId;
    private String apiKey;
    /**
     * Per-channel sound and alert settings, loaded from prefs at startup and sent with
     * installations.
     */
    private JSONObject notificationSettings;
    /**
     * Pending flag set by updateRegistration; onEvent(DeviceToken) passes it on once and then
     * clears it.
     */
    private boolean restartServiceState = false;
    /**
     * True from construction until the first foreground transition has run the launch block.
     */
    private boolean isFreshStart = false;
    /**
     * Weak reference, so keeping the latest activity does not keep it alive; it is used for the
     * Play Services dialog and the screen size.
     */
    private WeakReference<Activity> currentActivity;
    private ForegroundManager foreground;

    /**
     * Instance variables
     */
    boolean registeredOnce = false;
    /**
     * Set by doRegister while a registration is scheduled or running. While it is set, _register
     * waits for AppState.REGISTERED instead of starting another one.
     */
    boolean registering = false;
    /**
     * True until prefs hold the chabokInstallation flag. While true, token refreshes from the
     * messaging service do not update the installation.
     */
    boolean isNewInstall = false;
    /**
     * Set by updateLaunchStats and sent as "launched" with installation requests.
     */
    boolean isLaunched = false;
    EventBus eventBus = EventBus.getInstance();
    /**
     * True only when a login has just replaced a guest id; saveInstallation sends it as
     * isLoggedIn.
     */
    boolean _isLoggedInNow = false;
    /**
     * Makes installation creation in saveInstallation run one at a time.
     */
    private final Object _installationLock = new Object();
    /**
     * Makes token handling in onEvent(DeviceToken) run one event at a time.
     */
    private final Object _tokenLock = new Object();
    /**
     * Local copy of user attributes, sent with installation creation and updates.
     */
    private HashMap<String, Object> userInfo = new HashMap<>();
    /**
     * Channel names in the old naming convention; every change assigns a new array instead of
     * editing this one.
     */
    private String[] channels = {"default"};
    /**
     * First-run timestamp taken from prefs, written once by validateAndPopulate.
     */
    private long installDate;
    /**
     * Selects the secure host and port in initializeAdapter; it defaults to true and only
     * setSecure changes it.
     */
    private boolean useSecure = true;
    /**
     * Overwritten from prefs at the start of every initializeAdapter call, so the persisted value
     * wins over this initializer.
     */
    private boolean useDev = true;
    /**
     * -1 means no explicit icon, and getNotificationIcon then falls back to metadata or the app
     * icon.
     */
    private int notificationIcon = -1;
    private int notificationIconSilhouette = -1;
    /**
     * Timestamp of the previous launch, captured by updateLaunchStats.
     */
    private long lastLaunchTime;
    /**
     * Source of queued fallback event data that is attached to installation requests.
     */
    private FallbackMachine communicateFallbackMachine = FallbackMachine.getInstance();
    /**
     * Last opened notification and its action, both set by notificationOpened for the
     * getLastNotification accessors.
     */
    private ChabokNotification lastNotificationData;
    private ChabokNotificationAction lastNotificationAction;
    private ChabokConfig config;

    /**
     * Instance methods
     */
    private AdpPushClient(String appId, String apiKey, String username, String password) {
        // Order matters here. Credentials are checked and stored first, then the instance joins
        // the bus so its onEvent handlers receive DeviceToken events. The gateway adapter is built
        // last, once appId and apiKey are set.
        PushLogger.info(TAG, "Creating a new AdpPushClient instance");
        try {
            // Loading AsyncTask by name runs its class initialization on the constructing thread;
            // any failure is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }

        // Marks the first foreground transition of this instance as an app launch; the foreground
        // listener clears the flag after the first pass.
        isFreshStart = true;
        validateAndPopulate(appId, apiKey, username, password);
        eventBus.register(this);

        // Records in prefs, through PushPrefs.setPlayServicesMissing, whether a usable Play
        // Services is installed.
        if (!checkPlayServices()) {
            PushPrefs.setPlayServicesMissing(getApplicationContext(), true);
            PushLogger.warn(TAG, "No valid Google Play Services found.");
        } else {
            PushPrefs.setPlayServicesMissing(getApplicationContext(), false);
        }

        // When the device needs a persistent connection and its manufacturer matches
        // hasProtectedAppSupport, PROTECTED_GRANT_NEEDED is posted so listeners can call
        // showProtectedAppSettings.
        if (shouldBeSticky() && hasProtectedAppSupport()) {
            eventBus.post(AppState.PROTECTED_GRANT_NEEDED);
        }

        // ForegroundManager reports app-level foreground and background changes. The listener
        // below drives launch stats, registration, badge reset and the background disconnect
        // timer.
        foreground = ForegroundManager.get(getApplicationContext());
        foreground.addListener(new AppListener() {
            @Override
            public void onBecameForeground(Class prevActivity) {
                // Runs once per instance. The first foreground counts a launch, posts LAUNCH (and
                // INSTALL on a new install) and starts registration; later foregrounds skip this
                // block.
                if (isFreshStart) {
                    PushLogger.info(TAG, "Application Launch");
                    updateLaunchStats();
                    eventBus.post(AppState.LAUNCH);
                    if (isNewInstall) {
                        eventBus.post(AppState.INSTALL);
                    }

                    doRegister();
                    isFreshStart = false;
                }
                // Auto-reset defaults to true, so opening the app cancels this app's notifications
                // and zeroes the badge unless setAutoResetBadge(false) was called.
                if (isAutoResetBadge())
                    resetBadge();
                PushService.sendAction(getApplicationContext(), "START");
                // In non-sticky mode a return to the foreground cancels the pending background
                // alarm; sticky mode never sets it, so nothing needs cancelling.
                if (!shouldBeSticky()) {
                    resetBackgroundTimer();
                }
                eventBus.post(AppState.FOREGROUND);
            }

            @Override
            public void onBecameBackground() {
                // In non-sticky mode, going to the background sets a 170-second alarm that sends
                // BackgroundTimeExceeded to PushService; returning earlier cancels it.
                if (!shouldBeSticky()) {
                    startBackgroundTimer();
                }
                eventBus.post(AppState.BACKGROUND);
            }
        });

        // Runs after validateAndPopulate so that appId and apiKey are set; configureEnvironment
        // runs it again through setDevelopment.
        initializeAdapter();
    }

    /**
     * Static hook for adding fields to a request body before sending. It requires an initialized
     * instance, because get() throws otherwise.
     */
    public static Map<String, Object> beforeSend(Map<String, Object> body) {
        return get()._beforeSend(body);
    }

    /**
     * Adds isGuest and registerTs to the body. It also adds a manufacturerId when
     * PushPrefs.buildManufacturerId returns one, built from the secure user id, ANDROID_ID,
     * deviceType, the launch time and the encoded body length. The caller's map is changed and
     * returned. An exception is printed, and the body comes back with whatever had been added
     * before it.
     */
    private Map<String, Object> _beforeSend(Map<String, Object> body) {
        try {
            body.put("isGuest", isGuestUser());
            body.put("registerTs", getRegisterTs());
            long appLaunchTs = getAppLaunchTime();
            // The regex matches a backslash and the character after it and replaces the pair with
            // one slash, so each JSON escape counts as one character. For example, 20 encoded
            // characters holding two escapes such as \" count as 18. isGuest and registerTs were
            // added first, so they are included in the length.
            int bodyLength = String.valueOf(PushPrefs.encodeMap(body)).replaceAll("(\\\\.)", "/").length();
            String platform = "" + body.get("deviceType");

            String uniqueId = getUniqueID();
            // ANDROID_ID can be null; an empty string keeps buildManufacturerId's input non-null.
            if (uniqueId == null)
                uniqueId = "";

            String manId = PushPrefs.buildManufacturerId(
                    getSecureUserId(),
                    uniqueId,
                    platform,
                    appLaunchTs,
                    bodyLength
            );

            if (manId != null) {
                body.put("manufacturerId", manId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Synchronized read of the singleton. It throws IllegalStateException until init has created
     * the instance, so every static wrapper that calls get() has the same precondition.
     */
    public synchronized static AdpPushClient get() {
        if (pushClientInstance == null) {
            throw new IllegalStateException("AdpPushClient not initialized, " +
                    "Make sure to call AdpPushClient.configureEnvironment(Environment) in onCreate() " +
                    "method of your Application class. Please see https://docs.example/getting-started");
        } else {
            return pushClientInstance;
        }
    }

    public static void configureEnvironment(Environment environment) {
        configureEnvironment(environment, null);
    }

    /**
     * Public entry point. It needs the static context from setApplicationContext, loads the config
     * for this environment, creates the client, then registers either the stored user or a guest.
     * A null guestUserId lets _registerAsGuest reuse the stored guest id or generate a new one.
     */
    public static void configureEnvironment(Environment environment, String guestUserId) {
        if (context == null) {
            throw new IllegalStateException("AdpPushClient is not initialized in this process " + ProcessUtil.getProcessName()
                    + ". Make sure to call AdpPushClient.setApplicationContext(Context) first.");
        }

        // When ConfigFactory has no config for this environment it returns null, and setup stops
        // with an exception before any instance exists.
        ChabokConfig environmentConfig = ConfigFactory.forEnvironment(environment);
        if (environmentConfig == null) {
            throw new IllegalStateException("AdpPushClient not initialized, Make sure to configure correct environment. " +
                    "Please see https://docs.example/getting-started");
        }

        // init returns the existing instance on repeat calls, so these credentials only take
        // effect the first time in a process.
        init(environmentConfig.getAppId(), environmentConfig.getApiKey(),
                environmentConfig.getUsername(), environmentConfig.getPassword());
        AdpPushClient.chabokEnvironment = environment;

        // setDevelopment persists useDev and runs initializeAdapter again, which now sees
        // chabokEnvironment and picks the host to match. A null environment counts as development.
        if (environment == null) {
            get().setDevelopment(true);
        } else {
            get().setDevelopment(environment != Environment.PRODUCTION);
        }

        get().setEnableRealtime(environmentConfig.isRealtimeEnabled());
        get().setConfiguration(environmentConfig);

        // A stored user id means a user registered before, so registration continues under that
        // id; otherwise the guest path runs.
        String currentUserId = get().getUserId();
        if (currentUserId != null) {
            get().register(currentUserId);
        } else {
            get().registerAsGuest(guestUserId);
        }
    }

    /**
     * Creates the singleton with double-checked locking on the class. The context and activity
     * arguments are not read; the static fields set by setApplicationContext are used instead.
     * INITIALIZED is posted only when a new instance is created.
     */
    @Deprecated
    public static AdpPushClient init(Context context, Class activity, String appId,
                                     String apiKey, String username, String password) {
        if (pushClientInstance == null) {
            synchronized (AdpPushClient.class) {
                if (pushClientInstance == null) {
                    // Reads the static context, so a null context throws NullPointerException
                    // here, before validateAndPopulate can report it.
                    packageName = AdpPushClient.context.getPackageName();
                    pushClientInstance = new AdpPushClient(appId, apiKey, username,
                            password);
                    EventBus.getInstance().post(AppState.INITIALIZED);
                }
            }
        }
        return pushClientInstance;
    }

    /**
     * Routes the private overload through the deprecated one, passing the static context and
     * activity class.
     */
    private static AdpPushClient init(String appId, String apiKey, String username, String password) {
        return init(context, activityClass, appId, apiKey, username, password);
    }


    /**
     * Chooses the gateway base URL, host and port from useSecure, useDev and chabokEnvironment. It
     * stores host, port and useSecure in prefs and points ApiConfig at the base URL and api key.
     * Later branches override earlier ones: development overrides secure, and
     * development-plus-secure overrides plain development.
     */
    private void initializeAdapter() {
        String host = "gateway.example";
        String port = ":1880";
        String base = "https://" + host + ":80" + "/api/";

        // Reloads useDev from prefs with a default of true, so a value written by setDevelopment
        // survives restarts and overrides the field.
        useDev = getSharedPreferences().getBoolean("useDev", true);

        if (useSecure) {
            base = "https://";
            String server = "";
            // For app ids other than the listed demo and internal ids, the text before the first
            // "-demo" becomes a host prefix. For example, appId "shop-demo" gives the prefix
            // "shop.", and appId "shop" gives the same prefix.
            if (!appId.equalsIgnoreCase("DEMO_APP_ID") && !appId.equalsIgnoreCase("INTERNAL_APP_ID") && !appId.equalsIgnoreCase("DEMO_APP_ID")) {
                server = appId.split("-demo")[0] + ".";
            }
            base += server + "gateway.example:443/api/";
            host = server + "gateway.example";
            port = ":4443";
        }


        // Development without secure uses the test host on port 1880.
        if (useDev) {
            base = "https://test.gateway.example:80/api/";
            host = "test.gateway.example";
            port = ":1880";
        }
        // Development with secure uses port 4443. It picks the beta host when no environment was
        // set and the test host otherwise.
        if (useDev && useSecure) {
            if (chabokEnvironment == null) {
                base = "https://beta.gateway.example:443/api/";
                host = "beta.gateway.example";
            } else {
                base = "https://test.gateway.example:443/api/";
                host = "test.gateway.example";
            }
            port = ":4443";

        }


        // Saves host and port for other components that connect to the gateway; apply() writes
        // them asynchronously.
        getSharedPreferences()
                .edit()
                .putString("host", host)
                .putString("port", port)
                .putBoolean("useSecure", useSecure)
                .apply();

        // ApiConfig is a shared singleton, so every later ApiClient call uses this base URL and
        // api key.
        ApiConfig.getInstance().setBaseUrl(base);
        ApiConfig.getInstance().setApiKey(apiKey);
    }

    public void onEvent(GcmMessage firebaseMessage) {
        isForeground();
        throw null;
    }

    /**
     * Registers any object on the shared EventBus and skips one that is already registered, so it
     * is not added twice.
     */
    public AdpPushClient addListener(Object listener) {
        if (!eventBus.isRegistered(listener)) {
            eventBus.register(listener);
        }
        return this;
    }

    /**
     * Returns the version set by setClientVersion, which is stored encrypted. When none is stored
     * it uses the package versionName, and returns null if that lookup fails.
     */
    public String getClientVersion() {
        String version = SecureStore.decrypt(context,
                getSharedPreferences().getString("clientVersion", null));
        if (version == null) {
            try {
                version = getApplicationContext().getPackageManager().
                        getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    public void setClientVersion(String version) {
        getSharedPreferences().edit().putString("clientVersion", SecureStore.encrypt(context, version)).apply();
    }

    /**
     * Finds Datetime values in the object, replaces each in place with its getTime() value, and
     * returns {"keys": {name: {"type": "date"}}} listing them. It returns null when there are none
     * or on any error. Because the caller's object is changed, the payload sent afterwards carries
     * the converted numbers.
     */
    private JSONObject prepareMetaData(JSONObject data) {
        if (data == null)
            return null;

        try {
            JSONObject keys = new JSONObject();

            Iterator keysIterator = data.keys();

            while (keysIterator.hasNext()) {
                String key = (String) keysIterator.next();

                if (data.get(key) instanceof Datetime) {
                    keys.put(key, new JSONObject().put("type", "date"));

                    data.put(key, ((Datetime) data.get(key)).getTime());
                }

            }

            if (keys.length() > 0) {
                JSONObject meta = new JSONObject()
                        .put("keys", keys);
                return meta;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The Bundle form only records which keys hold Datetime values and leaves the Bundle
     * unchanged. Callers convert the values themselves; setUserAttributes(Bundle) does this.
     */
    private JSONObject prepareMetaData(Bundle data) {
        if (data == null)
            return null;

        try {
            JSONObject keys = new JSONObject();

            for (String key : data.keySet()) {
                if (data.get(key) instanceof Datetime) {
                    keys.put(key, new JSONObject().put("type", "date"));
                }
            }

            if (keys.length() > 0) {
                JSONObject meta = new JSONObject()
                        .put("keys", keys);
                return meta;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The map form records Datetime keys and also converts their values in place. For example,
     * {"born": Datetime} becomes {"born": getTime() value} with meta {"keys": {"born": {"type":
     * "date"}}}.
     */
    private JSONObject prepareMetaData(HashMap<String, Object> data) {
        if (data == null)
            return null;

        try {
            JSONObject keys = new JSONObject();

            Set<String> dataKeys = data.keySet();

            for (String key : dataKeys) {
                if (data.get(key) instanceof Datetime) {
                    keys.put(key, new JSONObject().put("type", "date"));
                    // Replacing the value of an existing key is not a structural change to the
                    // HashMap, so the keySet loop does not throw ConcurrentModificationException.
                    data.put(key, ((Datetime) data.get(key)).getTime());
                }
            }

            if (keys.length() > 0) {
                JSONObject meta = new JSONObject()
                        .put("keys", keys);
                return meta;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Checks before sending. It does nothing when the SDK is disabled. It fails the callback, if
     * one is given, when no user id is set or when any tag is empty; a single empty tag rejects
     * the whole array. Otherwise ApiClient.addTags sends all tags with the user id.
     */
    public void addTag(String[] tags, final Callback callback) {
        if (isDisabledSdk())
            return;

        // Check if userId not initialized yet!
        if (userId.getValue() == null) {
            final String message = "userId not initialized yet";
            PushLogger.error(TAG, message);
            if (callback != null) callback.onFailure(new Throwable(message));
            return;
        }

        // check if tag is valid
        for (String tag : tags) {
            if (TextUtils.isEmpty(tag)) {
                final String message = "addTags: tag is empty";
                PushLogger.error(TAG, message);
                if (callback != null) callback.onFailure(new Throwable(message));
                return;
            }
        }


        // add tags
        ApiClient.addTags(userId, tags, callback);
    }

    /**
     * Runs the user-id and empty-tag checks for one tag, then delegates to the array form, which
     * also checks the disabled flag.
     */
    public void addTag(String tag, final Callback callback) {
        if (userId.getValue() == null) {
            final String message = "userId not initialized yet";
            PushLogger.error(TAG, message);
            callback.onFailure(new Throwable(message));
            return;
        }

        if (TextUtils.isEmpty(tag)) {
            final String message = "addTag: tag is empty";
            PushLogger.error(TAG, message);
            callback.onFailure(new Throwable(message));
            return;
        }
        addTag(new String[]{tag}, callback);
    }

    /**
     * Wraps a deep-link open as a type-0 payload with the click time and URL and posts it as a
     * GotDeepLink communicate event. A null or blank URI is only logged.
     */
    public void appWillOpenUrl(Uri deepLinkUri) {
        if (deepLinkUri != null && !deepLinkUri.toString().trim().isEmpty()) {
            long ts = System.currentTimeMillis();
            JSONObject obj = new JSONObject();
            try {
                obj.put("type", 0);
                obj.put("deepLinkClickTs", ts);
                obj.put("deepLinkUrl", deepLinkUri.toString());
                ChabokCommunicateEvent event = new ChabokCommunicateEvent(obj, ChabokCommunicateStatus.GotDeepLink);
                eventBus.post(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PushLogger.debug(TAG, "Deeplink url is not vaild!!");
        }
    }

    /*package*/ void createOrUpdateNotificationChannel(String id, String name) {

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from API 26; ChannelBuilder creates the channel
            // with this id and display name, or updates it if it exists.
            new ChannelBuilder(id, getApplicationContext())
                    .setName(name)
                    .create();
        }
    }

    /**
     * Decrements by one through the increment path with a value of -1.
     */
    public void decrementUserAttribute(String attributeName) {
        incrementUserAttribute(attributeName, -1, null);
    }

    public void decrementUserAttribute(ArrayList<String> attributes) {
        decrementUserAttribute(attributes, null);
    }

    /**
     * Maps each listed name to -1.0 and sends the map through incrementUserAttribute. Repeated
     * names collapse into one entry, so ["a", "a"] decrements a by 1, not 2.
     */
    private void decrementUserAttribute(ArrayList<String> attributes, Callback callback) {
        if (isDisabledSdk())
            return;

        if (attributes == null) {
            String errorMessage = "attributes is null. Please provide an attribute";
            PushLogger.error(TAG, errorMessage);
            if (callback != null) {
                callback.onFailure(new IllegalArgumentException(errorMessage));
            }
            return;
        }

        HashMap<String, Double> userAttributes = new HashMap<>();

        for (String attributeName : attributes) {
            userAttributes.put(attributeName, -1.0);
        }

        incrementUserAttribute(userAttributes, callback);
    }

    /**
     * Sends -value through the increment path; for example, a value of 2.5 is sent as an increment
     * of -2.5.
     */
    public void decrementUserAttribute(String attributeName, double value) {
        if (isDisabledSdk())
            return;

        if (attributeName == null) {
            String errorMessage = "attributeName is null. Please provide an attributeName";
            PushLogger.error(TAG, errorMessage);
            return;
        }

        HashMap<String, Double> userAttributes = new HashMap<>();

        userAttributes.put(attributeName, -value);
        incrementUserAttribute(userAttributes, null);
    }

    public void decrementUserAttribute(HashMap<String, Double> attribute) {
        decrementUserAttribute(attribute, null);
    }

    /**
     * Negates every value in the map and sends the batch as an increment; for example, {"score":
     * 3.0} goes out as value -3.0. Until an installation id is stored, a one-shot bus listener
     * waits for InstallationSuccessfullySent. It then calls this method again with the original
     * positive map, which is negated on that pass, and passes no callback.
     */
    private void decrementUserAttribute(HashMap<String, Double> attribute, Callback callback) {
        if (isDisabledSdk())
            return;

        if (attribute == null) {
            String errorMessage = "attributes parameter is null. please, provide an attribute";
            PushLogger.error(TAG, errorMessage);
            if (callback != null) {
                callback.onFailure(new IllegalArgumentException(errorMessage));
            }
            return;
        }

        JSONArray attributeData = new JSONArray();
        JSONObject singleData;

        Set<Map.Entry<String, Double>> entries = attribute.entrySet();

        for (Map.Entry<String, Double> entry : entries) {
            singleData = new JSONObject();
            try {
                singleData.put("attribute", entry.getKey());
                singleData.put("value", -entry.getValue());
                attributeData.put(singleData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // isRegistered only checks that an installationId entry exists in prefs.
        if (isRegistered()) {
            ApiClient.incrementAttributes(
                    getInstallationId(),
                    attributeData,
                    new Callback() {
                        @Override
                        public void onSuccess(Object object) {
                            PushLogger.debug(TAG, "Successfully increment attribute " + attribute.toString());
                            if (callback != null)
                                callback.onSuccess(object);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {

                            PushLogger.logException(TAG, "Fail to increment attribute " + attribute.toString(), throwable);
                            if (callback != null)
                                callback.onFailure(throwable);
                        }
                    }
            );
        } else {
            PushLogger.debug(TAG, "User not registered yet, try to increment attributes (" + attribute.toString() + ") after send successfully installation request");

            eventBus.register(new Object() {
                public void onEvent(ChabokCommunicateStatus status) {
                    if (status == ChabokCommunicateStatus.InstallationSuccessfullySent) {
                        decrementUserAttribute(attribute);
                        PushLogger.debug(TAG, "Installation successfully sent, Start incrementing attributes (" + attribute.toString() + ")");
                        eventBus.unregister(this);
                    }
                }
            });
        }
    }

    /**
     * Deleting a channel needs API 26; on older versions the call only logs.
     */
    void deleteNotificationChannel(String id) {
        NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (nm != null) {
                nm.deleteNotificationChannel(id);
            }
        } else {
            PushLogger.debug(TAG, "Couldn't delete notification channel, because is require api level 26");
        }
    }

    /**
     * Detaches this instance from the bus and from foreground listeners and drops both deep-link
     * listeners; the singleton itself stays in place.
     */
    @Deprecated
    public void dismiss() {
        if (isDisabledSdk())
            return;

        PushLogger.info(TAG, "Dismiss AdpPushClient");
        eventBus.unregister(this);
        getForegroundManager().removeListeners();
        deferredDataListener = null;
        onDeeplinkResponseListener = null;
    }

    /**
     * Returns true when Play Services is present, including when it only needs an update. For
     * errors the user can resolve, it may show the Play Services error dialog (request code 9000)
     * over the current activity. That needs alerts enabled and the SDK not disabled.
     * NoClassDefFoundError means the Play Services library is absent from the app and also returns
     * false.
     */
    private boolean checkPlayServices() {
        try {
            GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
            int result = googleAPI.isGooglePlayServicesAvailable(getApplicationContext());

            if (result == ConnectionResult.SUCCESS || result == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                return true;
            } else {
                if (googleAPI.isUserResolvableError(result)) {
                    if (currentActivity != null && currentActivity.get() != null) {
                        try {
                            if (isEnabledAlertForNotSupportingGcm() && !isDisabledSdk()) {
                                googleAPI.getErrorDialog(currentActivity.get(), result,
                                        9000).show();
                            }
                        } catch (Exception ignoredException) {
                            ignoredException.printStackTrace();
                        }
                    }
                }

                PushLogger.info(TAG, "This device is not supported, but google api is available");
                return false;
            }
        } catch (NoClassDefFoundError error) {
            PushLogger.info(TAG, "This device is not supported and google api is not available");
            return false;
        }
    }

    private void doRegister() {
        doRegister(false);
    }

    /**
     * Guarded start of registration: it needs a user id and no registration already in progress.
     * It sets registering, posts REGISTERING and rebuilds the adapter. After 250 ms on the worker
     * thread it either goes on to updateRegistration (foreground only) or clears the flag.
     */
    private void doRegister(final boolean restartServiceState) {
        if (isDisabledSdk())
            return;


        if (userId.getValue() == null) {
            PushLogger.error(TAG, "userId not initialized yet");
            return;
        }

        // The registering flag allows one registration at a time; _register queues later calls
        // behind it through AppState.REGISTERED.
        if (registering) {
            PushLogger.debug(TAG, "Register already in progress for " + userId);
            return;
        }
        registering = true;

        PushLogger.debug(TAG, "-- Post Event REGISTERING");

        eventBus.post(AppState.REGISTERING);
        // Rebuilds hosts in case setDevelopment changed them since the last registration.
        initializeAdapter();
        worker.schedule(
                new Runnable() {
                    @Override
                    public void run() {
                        // registeredOnce stops a second run; _register resets it to false when it
                        // stores a user.
                        if (registeredOnce) {
                            PushLogger.warn(TAG, "Already Registered Once!");
                            registering = false;
                            return;
                        }

                        // Registration continues only while the app is in the foreground. In the
                        // background the flag is cleared and this runnable schedules no retry.
                        if (foreground.isForeground()) {
                            //noinspection ConstantConditions
                            PushLogger.info(TAG, "Registering to Chabok, foreground:" + isForeground());
                            updateRegistration(restartServiceState);
                            return;
                        }

                        PushLogger.warn(TAG, "Don't register in non-foreground mode!");
                        registering = false;

                    }
                },
                250L,
                TimeUnit.MILLISECONDS
        );
    }

    /**
     * Builds an Installation with the app id, SDK version, secure user id and current channels. It
     * stores restartServiceState for onEvent(DeviceToken), then fetches the token.
     */
    private AdpPushClient updateRegistration(boolean restartServiceState) {
        if (isDisabledSdk())
            return pushClientInstance;

        final Installation installation = new Installation(getApplicationContext());
        installation.setAppId(getAppId());
        installation.setSdkVersion(SDK_VERSION);
        installation.setUserId(getSecureUserId());
        installation.setChannels(channels);

        this.restartServiceState = restartServiceState;
        registerInBackground(installation);
        return this;
    }

    /**
     * Synchronized, and reached from the worker thread. It may block while fetching the
     * advertising id. It then either posts a "disabled" DeviceToken when the config turns push
     * off, or asks Firebase for a token as a first registration.
     */
    private synchronized void registerInBackground(Installation installation) {
        PushLogger.debug(TAG, String.format(
                Locale.getDefault(),
                "registerInBackground called in `%s` Thread (%d)",
                Thread.currentThread().getName(), Thread.currentThread().getId()
        ));

        fetchAndSetAdId(installation);

        if (!isEnabledPushNotification()) {
            // The "disabled" token is handled by onEvent(DeviceToken) in the same way as a token
            // from Firebase.
            DeviceToken disabledToken = new DeviceToken(SecureValue.of("disabled"));
            disabledToken.setCallerId(AdpPushClient.class.getCanonicalName());
            EventBus.getInstance().post(disabledToken);
            return;
        }

        PushLogger.debug(TAG, "registerInBackground...");
        // true marks a first registration, so the resulting DeviceToken has forceUpdate false and
        // onEvent saves a full installation instead of only updating the token.
        getToken(true);
    }

    /**
     * Turns the JSON into a SecureValue string and passes it to EventRouter with the event type,
     * name, target id and the persist and retry flags. Null data is passed as a null payload.
     */
    private void emit(EventType type, String event, String target, JSONObject data,
                      boolean persist, boolean retry) {

        SecureValue payload = null;

        if (data != null) {
            payload = SecureValue.of(data.toString());
            PushLogger.debug(TAG, "emit: data: " + payload + " , subject: " + target);
        }
        EventRouter.getInstance(getApplicationContext()).emitEvent(
                type,
                event,
                target,
                payload,
                persist,
                retry);
    }

    /**
     * Skipped unless advertising ids are enabled in metadata and Play Services is usable.
     * getPlayAdId and isPlayTrackingEnabled each try up to three times, so this can block the
     * calling thread for a long time. Failures are logged, and the installation keeps whatever
     * values were already set.
     */
    private void fetchAndSetAdId(Installation installation) {
        if (isAdvertisingIdEnabled() && checkPlayServices()) {

            PushLogger.debug(
                    PushLogger.libTag,
                    "\n\n ==================================== " +
                            "\n\nStart getting AdvertisingId at " + System.currentTimeMillis() +
                            "\n\n ==================================== \n\n"
            );

            try {
                String adId = getPlayAdId(context);
                if (adId != null)
                    installation.setAdId(adId);
                installation.setPlayTrackingEnabled(isPlayTrackingEnabled(context));
            } catch (Exception exception) {
                PushLogger.logException(TAG, "Exception happen for get advertisingId doInBackground: -----> ", exception);
                exception.printStackTrace();
            }
            PushLogger.debug(
                    PushLogger.libTag,
                    "\n\n ==================================== " +
                            "\n\nGet AdvertisingId = " + installation.getAdId() + " at " + System.currentTimeMillis() +
                            "\n\n ==================================== \n\n"
            );
        }
    }

    /**
     * Reports DISCONNECTED without asking EventRouter when PushService is not running; the
     * callback is called synchronously in both cases.
     */
    public void getStatus(final Callback<ConnectionStatus> connectionCallback) {
        if (!PushService.isRunning(getApplicationContext())) {
            connectionCallback.onSuccess(ConnectionStatus.DISCONNECTED);
            return;
        }


        connectionCallback.onSuccess(EventRouter.getInstance(getApplicationContext()).getConnectionStatus());
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Launch count as written by updateLaunchStats; 0 before the first launch.
     */
    public int getAppLaunchCount() {
        return getSharedPreferences().getInt(APPLICATION_LAUNCH, 0);
    }

    /**
     * Timestamp of the current launch. Before any launch is recorded it returns the current time,
     * so callers never see 0.
     */
    public long getAppLaunchTime() {
        return getSharedPreferences().getLong(APPLICATION_LAUNCH_TS, System.currentTimeMillis());
    }

    /**
     * Fetches the install referrer through InstallReferrerFetcher. Referrer, click time and
     * install-begin time are saved only when none are stored yet or any of the three has changed;
     * a null referrer is ignored.
     */
    void getApplicationInstallReferrer() {
        new InstallReferrerFetcher(context, new ReferrerListener() {
            @Override
            public void onReferrerReceived(String referrer, long referrerClickTime, long installBeginTime) {
                if (referrer == null) {
                    return;
                }
                // Each of the three values is written with its own apply(), and
                // hasInstallReferrerData reports true only once all three keys exist.
                if ((!hasInstallReferrerData()) ||
                        ((referrerClickTime != getInstallReferrerClickTs()) ||
                                (installBeginTime != getInstallReferrerInstallBeginTs()) ||
                                (!referrer.equals(getInstallReferrer())))
                ) {
                    getSharedPreferences().edit().putString(
                            "CHK_INSTALL_REFERRER",
                            SecureStore.encrypt(context, referrer)).apply();

                    getSharedPreferences().edit().putLong(
                            "CHK_INSTALL_REF_CLICK_TS_L",
                            referrerClickTime).apply();

                    getSharedPreferences().edit().putLong(
                            "CHK_INSTALL_REF_BEGIN_TS_L",
                            installBeginTime).apply();

                }
            }
        });
    }

    /**
     * Finds a notification color. A Firebase color from metadata wins when present and not
     * negative; otherwise the library's own key is used, and otherwise the Firebase value. A
     * resource id that cannot be resolved makes getColor throw into a catch that returns -1. A
     * null context or missing metadata also returns -1.
     */
    int getDefaultNotificationColorFromMetadata() {
        try {
            if (context != null) {
                Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;

                if (meta != null) {
                    int defaultFbColor = -1;
                    if (meta.containsKey(FB_DEFAULT_NOTIFICATION_COLOR)) {
                        defaultFbColor = meta.getInt(FB_DEFAULT_NOTIFICATION_COLOR);
                        if (defaultFbColor > -1) {
                            return context.getResources().getColor(defaultFbColor);
                        }
                    }

                    int defaultColorFromMetadata = meta.containsKey(CHABOK_DEFAULT_NOTIFICATION_COLOR) ?
                            meta.getInt(CHABOK_DEFAULT_NOTIFICATION_COLOR) : defaultFbColor;
                    return context.getResources().getColor(defaultColorFromMetadata);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            PushLogger.logException(TAG, "getDefaultNotificationColorFromMetadata: NameNotFoundException -->", e);
        } catch (NullPointerException e) {
            PushLogger.logException(TAG, "getDefaultNotificationColorFromMetadata: NullPointerException -->", e);
        } catch (Exception e) {
            PushLogger.logException(TAG, "getDefaultNotificationColorFromMetadata: Exception -->", e);
        }
        return -1;
    }

    /**
     * Uses the same order for the icon: the Firebase key if not negative, then the library key,
     * else -1. Unlike the color lookup, the raw resource id is returned without checking that it
     * exists.
     */
    int getDefaultNotificationIconIdFromMetadata() {

        try {
            if (context != null) {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                if (appInfo != null) {
                    Bundle meta = appInfo.metaData;
                    if (meta != null) {
                        int defaultFbIconRes = -1;
                        if (meta.containsKey(FB_DEFAULT_NOTIFICATION_ICON)) {
                            defaultFbIconRes = meta.getInt(FB_DEFAULT_NOTIFICATION_ICON);
                            if (defaultFbIconRes > -1) {
                                return defaultFbIconRes;
                            }
                        }
                        return meta.containsKey(CHABOK_DEFAULT_NOTIFICATION_ICON) ?
                                meta.getInt(CHABOK_DEFAULT_NOTIFICATION_ICON) : defaultFbIconRes;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            PushLogger.logException(TAG, "getDefaultNotificationIconFromMetadata: NameNotFoundException -->", e);
        } catch (NullPointerException e) {
            PushLogger.logException(TAG, "getDefaultNotificationIconFromMetadata: NullPointerException -->", e);
        }
        return -1;
    }

    /**
     * Decrypts the referrer saved by getApplicationInstallReferrer; returns null when none is
     * stored.
     */
    String getInstallReferrer() {
        String encrypted = getSharedPreferences().getString(
                "CHK_INSTALL_REFERRER",
                null
        );

        if (encrypted == null) {
            return null;
        }

        return SecureStore.decrypt(context, encrypted);
    }

    /**
     * The value is read as a long, so the NumberFormatException catch only logs; 0 means no click
     * time was recorded.
     */
    long getInstallReferrerClickTs() {
        long ts = 0;
        try {
            ts = getSharedPreferences().getLong(
                    "CHK_INSTALL_REF_CLICK_TS_L",
                    0);
        } catch (NumberFormatException e) {
            PushLogger.logException("PushLibrary", "Exception happen to get ReferrerClickTimestampSeconds", e);
        }
        return ts;
    }

    long getInstallReferrerInstallBeginTs() {
        long ts = 0;
        try {
            ts = getSharedPreferences().getLong(
                    "CHK_INSTALL_REF_BEGIN_TS_L",
                    0);
        } catch (NumberFormatException e) {
            PushLogger.logException("PushLibrary", "Exception happen to get InstallBeginTimestampSeconds", e);
        }
        return ts;
    }

    /**
     * The installation id is stored encrypted as a JSON array, and the first element is returned;
     * for example, decrypted text ["abc"] gives "abc". If decryption returns null or the text does
     * not parse, the result is null.
     */
    public String getInstallationId() {
        String encrypted = getSharedPreferences().getString("installationId", null);
        String installationId = SecureStore.decrypt(context, encrypted);

        if (installationId != null) {

            try {
                JSONArray idArr = new JSONArray(installationId);
                return (String) idArr.get(0);

            } catch (JSONException e) {
                PushLogger.logException(TAG, "Cannot parse installation id '" + installationId + "'", e);
            }
        }
        return null;
    }

    public Class getActivityClass() {
        return activityClass;
    }

    /**
     * Looks up the package's launcher activity by class name. Any failure, such as a missing
     * launch intent, logs a warning and returns null.
     */
    static Class getActivityClass(Context context) {
        try {
            String className = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName())
                    .getComponent().getClassName();
            return Class.forName(className);

        } catch (Exception e) {
            e.printStackTrace();
            PushLogger.warn(TAG, "Could not find main activity class. " +
                    "Please before calling Chabok init method call " +
                    "AdpPushClient.setActivityClass(MainActivity.getClass())");
            return null;
        }
    }

    /**
     * Starts from the configured activity class and lets each NotificationHandler replace it with
     * a non-null answer. With several handlers, the last non-null answer in HashSet order wins.
     * The title falls back to messageFrom. androidBadge must be a decimal string, or
     * Integer.valueOf throws NumberFormatException.
     */
    Class getNotifActivityClass(Bundle data) throws ClassNotFoundException {
        Class clazz = activityClass;

        String title = data.getString("title");
        if (title == null) {
            title = data.getString("messageFrom");
        }

        for (NotificationHandler handler : handlers) {
            ChabokNotification notification = new ChabokNotification(
                    data.getString("messageId"),
                    title,
                    data.getString("message"),
                    Integer.valueOf(data.getString("androidBadge", "0")),
                    data);
            Class c = handler.getActivityClass(notification);
            if (c != null) {
                clazz = c;
            }
        }
        return clazz;
    }

    /**
     * With no explicit icon, the metadata icon is used if set, then the application icon, and -1
     * if the package lookup fails.
     */
    public int getNotificationIcon() {
        if (notificationIcon == -1) {
            try {
                int defaultNotificationIconId = getDefaultNotificationIconIdFromMetadata();
                if (defaultNotificationIconId > -1) {
                    return defaultNotificationIconId;
                }
                PackageInfo packageInfo = getApplicationContext().getPackageManager()
                        .getPackageInfo(getApplicationContext().getPackageName(), 0);
                return getApplicationContext().getPackageManager()
                        .getApplicationInfo(packageInfo.packageName, 0).icon;
            } catch (PackageManager.NameNotFoundException e) {
                return -1;
            }
        }

        return notificationIcon;
    }

    /**
     * When no silhouette icon is set, it uses the normal icon lookup.
     */
    public int getNotificationIconSilhouette() {
        if (notificationIconSilhouette == -1) {
            return getNotificationIcon();
        }

        return notificationIconSilhouette;
    }

    /**
     * Converts the stored per-channel JSON into nested maps for installation params; returns null
     * when no settings exist. alert is read with optString, so a stored boolean true arrives as
     * the string "true".
     */
    HashMap<String, HashMap> getNotificationSettings() {
        if (notificationSettings != null) {

            HashMap<String, HashMap> settingsHashMap = new HashMap<>();

            Iterator<String> channelsIt = notificationSettings.keys();

            while (channelsIt.hasNext()) {
                String channel = channelsIt.next();

                JSONObject channelSettings = notificationSettings.optJSONObject(channel);

                HashMap<String, Object> tempHashMap = new HashMap<>();
                tempHashMap.put("alert", channelSettings.optString("alert", null));
                tempHashMap.put("sound", channelSettings.optString("sound", null));

                settingsHashMap.put(channel, tempHashMap);
            }

            return settingsHashMap;
        }

        return null;
    }

    /**
     * Previous user id that reRegister saves under the same key literal; saveInstallation sends it
     * as reregisteredFrom.
     */
    public SecureValue getReregisteredFrom() {
        return PushPrefs.getSecureValue(getApplicationContext(), "72657265676973746572656446726f6d");
    }

    /**
     * Set by _register when the user id changes; 0 before any registration.
     */
    private long getRegisterTs() {
        return getSharedPreferences().getLong("CHK_REGISTER_TS", 0);
    }

    /**
     * Fetches deferred data for this installation. onDeeplinkResponseListener is asked first, and
     * deferredDataListener is asked only if the first did not open the link, so a link is opened
     * at most once. A referral label goes to deferredDataListener whatever happened to the deep
     * link.
     */
    final void getDeferredDeepLink() {
        ApiClient.getDeferredData(getInstallationId(),
                new Callback<DeferredData>() {
                    @Override
                    public void onSuccess(DeferredData data) {
                        try {
                            if (data != null && data.getDeepLink() != null) {
                                PushLogger.debug(TAG, "Get deferred deep-link (" + data.getDeepLink() + ")");

                                boolean shouldOpenReceivedDeepLink = false;

                                if (onDeeplinkResponseListener != null) {
                                    shouldOpenReceivedDeepLink = onDeeplinkResponseListener.launchReceivedDeeplink(data.getDeepLink());
                                    if (shouldOpenReceivedDeepLink) {
                                        launchSingleTaskUri(data.getDeepLink().toString(), "Open deferred deep link");
                                    }
                                }

                                if (deferredDataListener != null && !shouldOpenReceivedDeepLink) {
                                    shouldOpenReceivedDeepLink = deferredDataListener.launchReceivedDeeplink(data.getDeepLink());
                                    if (shouldOpenReceivedDeepLink) {
                                        launchSingleTaskUri(data.getDeepLink().toString(), "Open deferred deep link");
                                    }
                                }
                            }
                            if (data != null && data.getLabel() != null && deferredDataListener != null) {
                                PushLogger.debug(TAG, "Get referral (" + data.getLabel() + ")");
                                deferredDataListener.onReferralReceived(data.getLabel());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        PushLogger.logException(TAG, "unable to get deferred data. error = ", throwable);
                    }
                });
    }

    void launchSingleTaskUri(String uri, String logMessage) {
        try {
            if (!uri.contains("://")) {
                uri = "http://" + uri;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setData(Uri.parse(uri));
            PushLogger.debug(PushLogger.libTag, logMessage + " " + uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDeferredDataListener(DeferredDataListener listener) {
        if (isDisabledSdk())
            return;

        this.deferredDataListener = listener;
    }

    private ForegroundManager getForegroundManager() {
        return foreground;
    }

    /**
     * Returns stored channel names in the new naming convention; for example, stored "default"
     * becomes "private/default" and stored "public/news" becomes "news".
     */
    public String[] getSubscriptions() {
        ArrayList<String> channels = new ArrayList<>();
        for (String channel : this.channels) {
            channels.add(convertChannelName2newConvention(channel));
        }

        //noinspection ToArrayCallWithZeroLengthArrayArgument
        return channels.toArray(new String[channels.size()]);
    }

    public String getUserId() {
        return getSecureUserId().getValue();
    }

    public void logout() {
        logout(null);
    }

    /**
     * Decrypts and parses the cached attribute JSON written by saveUserAttributes; returns null
     * when nothing is cached or parsing fails.
     */
    public HashMap<String, Object> getUserAttributes() {
        try {
            try {
                String encrypted = getSharedPreferences().getString("CHK_USER_INFO", null);
                if (encrypted != null) {
                    JSONObject attributes = new JSONObject(SecureStore.decrypt(context, encrypted));
                    return (HashMap<String, Object>) PushPrefs.toMap(attributes);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * True only when the referrer, click time and begin time were all stored.
     */
    boolean hasInstallReferrerData() {
        return (
                getSharedPreferences().contains("CHK_INSTALL_REFERRER") &&
                        getSharedPreferences().contains("CHK_INSTALL_REF_CLICK_TS_L") &&
                        getSharedPreferences().contains("CHK_INSTALL_REF_BEGIN_TS_L")
        );
    }

    /**
     * Channels can only be looked up from API 26; earlier versions and a null id return false.
     */
    boolean hasNotificationChannel(String id) {
        if (id == null) {
            return false;
        }
        NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        boolean has = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (nm != null) {
                has = nm.getNotificationChannel(id) != null;
            }
        }
        return has;
    }

    /**
     * Checks the lower-cased Build.MANUFACTURER for either of the two vendor names in the
     * expression; an empty manufacturer returns false.
     */
    public boolean hasProtectedAppSupport() {
        String manufacturer = getDeviceManufacturer().toLowerCase();
        return !TextUtils.isEmpty(manufacturer) && (
                manufacturer.contains("huawei") || manufacturer.contains("xiaomi")
        );
    }

    /**
     * Does not increment while the app is in the foreground. Otherwise the stored count plus one
     * goes through setBadge; for example, a stored 3 becomes 4.
     */
    public void incBadge() {
        if (AdpPushClient.get().isForeground()) {
            return;
        }

        int old = getSharedPreferences().getInt("androidBadge", 0);
        setBadge(old + 1);
    }

    public void incrementUserAttribute(String attributeName) {
        incrementUserAttribute(attributeName, 1.0, null);
    }

    private void incrementUserAttribute(String attributeName, Callback callback) {
        incrementUserAttribute(attributeName, 1.0, callback);
    }

    public void incrementUserAttribute(ArrayList<String> attributes) {
        incrementUserAttribute(attributes, null);
    }

    /**
     * Maps each name to +1.0. Repeated names collapse into one entry, so ["a", "a"] increments a
     * by 1, not 2.
     */
    private void incrementUserAttribute(ArrayList<String> attributes, Callback callback) {
        if (isDisabledSdk())
            return;

        if (attributes == null) {
            String errorMessage = "attributes is null. Please provide an attribute";
            PushLogger.error(TAG, errorMessage);
            if (callback != null) {
                callback.onFailure(new IllegalArgumentException(errorMessage));
            }
            return;
        }

        HashMap<String, Double> userAttributes = new HashMap<>();

        for (String attributeName : attributes) {
            userAttributes.put(attributeName, 1.0);
        }

        incrementUserAttribute(userAttributes, callback);
    }

    /**
     * The public form builds a one-entry map and delegates to the map form without a callback.
     */
    public void incrementUserAttribute(String attributeName, double value) {
        if (isDisabledSdk())
            return;

        if (attributeName == null) {
            String errorMessage = "attributeName is null. Please provide an attributeName";
            PushLogger.error(TAG, errorMessage);
            return;
        }

        HashMap<String, Double> userAttributes = new HashMap<>();

        userAttributes.put(attributeName, value);
        incrementUserAttribute(userAttributes);
    }

    private void incrementUserAttribute(String attributeName, double value, Callback callback) {
        if (isDisabledSdk())
            return;

        if (attributeName == null) {
            String errorMessage = "attributeName is null. Please provide an attributeName";
            PushLogger.error(TAG, errorMessage);
            if (callback != null) {
                callback.onFailure(new IllegalArgumentException(errorMessage));
            }
            return;
        }

        HashMap<String, Double> userAttributes = new HashMap<>();

        userAttributes.put(attributeName, value);
        incrementUserAttribute(userAttributes, callback);
    }

    public void incrementUserAttribute(HashMap<String, Double> attribute) {
        incrementUserAttribute(attribute, null);
    }

    /**
     * Turns the map into a JSON array of {attribute, value} objects and sends it with the
     * installation id. Until an installation id is stored, a one-shot bus listener waits for
     * InstallationSuccessfullySent and then sends the same map again without the callback.
     */
    private void incrementUserAttribute(HashMap<String, Double> attribute, Callback callback) {
        if (isDisabledSdk())
            return;

        if (attribute == null) {
            String errorMessage = "attributes parameter is null. please, provide an attribute";
            PushLogger.error(TAG, errorMessage);
            if (callback != null) {
                callback.onFailure(new IllegalArgumentException(errorMessage));
            }
            return;
        }

        JSONArray attributeData = new JSONArray();
        JSONObject singleData;

        Set<Map.Entry<String, Double>> entries = attribute.entrySet();

        for (Map.Entry<String, Double> entry : entries) {
            singleData = new JSONObject();
            try {
                singleData.put("attribute", entry.getKey());
                singleData.put("value", entry.getValue());
                attributeData.put(singleData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (isRegistered()) {
            ApiClient.incrementAttributes(
                    getInstallationId(),
                    attributeData,
                    new Callback() {
                        @Override
                        public void onSuccess(Object object) {
                            PushLogger.debug(TAG, "Successfully increment attribute " + attribute.toString());
                            if (callback != null)
                                callback.onSuccess(object);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {

                            PushLogger.logException(TAG, "Fail to increment attribute " + attribute.toString(), throwable);
                            if (callback != null)
                                callback.onFailure(throwable);
                        }
                    }
            );
        } else {
            PushLogger.debug(TAG, "User not registered yet, try to increment attributes (" + attribute.toString() + ") after send successfully installation request");

            eventBus.register(new Object() {
                public void onEvent(ChabokCommunicateStatus status) {
                    if (status == ChabokCommunicateStatus.InstallationSuccessfullySent) {
                        incrementUserAttribute(attribute);
                        PushLogger.debug(TAG, "Installation successfully sent, Start incrementing attributes (" + attribute.toString() + ")");
                        eventBus.unregister(this);
                    }
                }
            });
        }
    }

    /**
     * Build.SERIAL, which saveInstallation sends as deviceId.
     */
    @Deprecated
    private String getDeviceId() {
        return Build.SERIAL;
    }

    /**
     * A payload is recognized only by the presence of the marker key; its value is not read.
     */
    @Deprecated
    public boolean isChabokPushNotification(Map<String, String> data) {
        return data != null && data.containsKey("fromChabok");
    }

    @Deprecated
    public boolean isChabokPushNotification(Bundle data) {
        return data != null && data.containsKey("fromChabok");
    }

    /**
     * Advertising id collection stays on unless the metadata value equals "disable", ignoring
     * case; lookup errors also leave it on.
     */
    boolean isAdvertisingIdEnabled() {
        try {
            if (context != null) {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                if (appInfo != null) {
                    Bundle meta = appInfo.metaData;
                    if (meta != null) {
                        String adId = meta.getString(ADVERTISING_ID_ENABLED);
                        if (adId != null && adId.toLowerCase().equals("disable")) {
                            return false;
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            PushLogger.logException(TAG, "isAdvertisingIdEnabled: NameNotFoundException -->", e);
        } catch (NullPointerException e) {
            PushLogger.logException(TAG, "isAdvertisingIdEnabled: NullPointerException -->", e);
        }
        return true;
    }

    /**
     * Defaults to true when never set.
     */
    public boolean isAutoResetBadge() {
        return getSharedPreferences().getBoolean("CHK_AUTO_RESET_BADGE", true);
    }

    public void setAutoResetBadge(boolean value) {
        getSharedPreferences().edit().putBoolean("CHK_AUTO_RESET_BADGE", value).apply();
    }

    /**
     * Badges stay on unless metadata says "disable" or BadgeUpdater reports no launcher support;
     * lookup errors leave them on.
     */
    boolean isBadgeEnabled() {
        try {
            if (context != null) {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                if (appInfo != null) {
                    Bundle meta = appInfo.metaData;
                    if (meta != null) {
                        String disableBadge = meta.getString(USE_BADGE_COUNT);
                        if (disableBadge != null && disableBadge.toLowerCase().equals("disable")) {
                            return false;
                        }
                    }
                    if (!BadgeUpdater.isSupported(context))
                        return false;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            PushLogger.logException(TAG, "isBadgeEnabled: NameNotFoundException -->", e);
        } catch (NullPointerException e) {
            PushLogger.logException(TAG, "isBadgeEnabled: NullPointerException -->", e);
        }
        return true;
    }

    public boolean isBackground() {
        return getForegroundManager().isBackground();
    }

    /**
     * True only when the app is in the foreground and the active activity is the launcher activity
     * found by getActivityClass(Context).
     */
    public boolean isFocused() {
        return isForeground() && getActivityClass(getApplicationContext()).getName()
                .equals(getForegroundManager().getActiveActivityClassName());
    }

    /**
     * Controls the Play Services error dialog in checkPlayServices; defaults to true.
     */
    private boolean isEnabledAlertForNotSupportingGcm() {
        return getSharedPreferences().getBoolean("CHK_SHOW_DIALOG_FOR_NOT_SUPPORT_GCM", true);
    }

    /**
     * Only a loaded config can turn push off; without a config, push stays enabled.
     */
    boolean isEnabledPushNotification() {
        if (config != null) {
            if (!config.isPushEnabled()) {
                PushLogger.warn(TAG, "Chabok push notification has been disabled in configuration.");
                return false;
            }
        }

        return true;
    }

    /**
     * Order of precedence: a loaded config decides on its own; without one, the stored
     * CHK_DISABLE_REALTIME flag is inverted; without that, realtime defaults to on. The old
     * manifest key is only reported in logs.
     */
    boolean isEnabledRealtime() {
        try {

            if (config != null) {
                if (!config.isRealtimeEnabled()) {
                    PushLogger.info(TAG,
                            String.format(
                                    Locale.getDefault(),
                                    "Chabok realtime is disabled. To enable set realtime in Chabok.%s.json file to true.",
                                    config.getEnvironmentName()
                            )
                    );
                    return false;
                }
                return true;
            }

            // The flag is stored inverted, so setEnableRealtime(false) writes true and this method
            // returns false.
            if (getSharedPreferences().contains("CHK_DISABLE_REALTIME")) {
                return !getSharedPreferences().getBoolean("CHK_DISABLE_REALTIME", true);
            }
            if (context != null) {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                if (appInfo != null) {
                    Bundle meta = appInfo.metaData;
                    if (meta != null) {
                        if (meta.containsKey(DISABLE_REALTIME)) {
                            PushLogger.info(PushLogger.libTag, DISABLE_REALTIME + " meta-data does not support anymore.");
                            if (config != null) {
                                PushLogger.info(PushLogger.libTag,
                                        String.format(
                                                Locale.getDefault(),
                                                "For config realtime change it from Chabok.%s.json file.",
                                                config.getEnvironmentName()
                                        )
                                );
                            }
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            PushLogger.logException(TAG, "isEnabledRealtime: NameNotFoundException -->", e);
        } catch (NullPointerException e) {
            PushLogger.logException(TAG, "isEnabledRealtime: NullPointerException -->", e);
        }
        return true;
    }

    /**
     * A user counts as a guest exactly while a guest id is stored.
     */
    private boolean isGuestUser() {
        String guestUserId = getGuestUserId();
        if (guestUserId != null) {
            return true;
        }
        return false;
    }

    public boolean isForeground() {
        return getForegroundManager().isForeground();
    }

    boolean isFreshStart() {
        return isFreshStart;
    }

    /**
     * Logged in means no guest id is stored, so this is also true before any registration has
     * stored one.
     */
    public boolean isLoggedIn() {
        return !isGuestUser();
    }

    /**
     * Reads a boolean under a SecureStore-derived key and reports support unless that flag is
     * true; a missing flag counts as supported.
     */
    public boolean isPlayServicesSupported() {
        return !getSharedPreferences().getBoolean(
                SecureStore.keyOf("6e6f47434d"), false);
    }

    /**
     * Tries up to three rounds. Each round asks PushPrefs.getAdInfo with a timeout argument of
     * 11000 and returns a non-null id at once. On null or an exception it tries
     * PushPrefs.getFallbackAdId and stops when that gives an id. Three failed rounds return null.
     */
    private String getPlayAdId(Context context) {
        long timeout = 11000;
        String adId = null;

        for (int attempt = 0; attempt < 3; attempt++) {
            try {
                adId = PushPrefs.getAdInfo(context, timeout).getId();
                if (adId != null)
                    return adId;
            } catch (Exception e) {
            }
            adId = PushPrefs.getFallbackAdId(context);
            if (adId != null)
                break;
        }

        return adId;
    }

    /**
     * Same three-round pattern for the tracking flag; if neither source answers, the result is
     * false.
     */
    private boolean isPlayTrackingEnabled(Context context) {
        Boolean trackEnabled = null;
        int in = 3;
        int payInt = 11000;

        for (int idx = 0; idx < in; idx++) {
            try {
                trackEnabled = PushPrefs.getAdInfo(context, payInt).isTrackingEnabled();
                if (trackEnabled != null)
                    break;
            } catch (Exception e) {
            }
            trackEnabled = PushPrefs.getFallbackTracking(context);
            if (trackEnabled != null)
                break;
        }

        if (trackEnabled == null) {
            return false;
        }

        return trackEnabled;
    }

    /**
     * Only checks that the encrypted installationId preference exists, not that it decrypts or
     * parses.
     */
    public boolean isRegistered() {
        return getSharedPreferences().getString("installationId", null) != null;
    }

    /**
     * Accepts 1 to 64 characters with no whitespace, '#', '+', '/', '*' or backslash. For example,
     * "user_42" passes, "user 42" and "a/b" fail, and a 65-character id fails on length.
     */
    private boolean isValid(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        if (userId.length() < 1 || userId.length() > 64) {
            return false;
        }
        final String filterRegex = ".*(\\s|#|\\+|/|\\*|\\\\).*";
        if (userId.matches(filterRegex)) {
            return false;
        }
        return true;
    }

    /**
     * Decrypts a JSON object stored under the given preference key into a flat map. It returns an
     * empty map, never null, when the key is missing or parsing fails.
     */
    private HashMap<String, Object> loadMap(String s) {
        HashMap<String, Object> ret = new HashMap<>();

        try {
            String encrypted = getSharedPreferences().getString(s, null);

            if (encrypted != null) {

                JSONObject object = new JSONObject(SecureStore.decrypt(
                        context,
                        encrypted)
                );

                Iterator<?> keys = object.keys();

                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    Object val = object.get(key);
                    ret.put(key, val);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    private AdpPushClient register(String userId) {
        return register(userId, new String[0], null);
    }

    private AdpPushClient register(String userId, Callback<String> callback) {
        return register(userId, new String[0], callback);
    }

    /**
     * Rejects null, blank, the literal "null" and ids that fail isValid, reporting each through
     * the callback. When a different user logs in while a guest id is stored, it marks the session
     * as a fresh login and drops the guest id before registering.
     */
    private AdpPushClient register(String newUserId, String[] extraChannels, Callback<String> callback) {
        if (isDisabledSdk())
            return pushClientInstance;

        if (newUserId == null || newUserId.trim().equals("") || newUserId.trim().equals("null")) {
            String errorMessage = "Please provide a user ID to register with the push server: " + newUserId;
            PushLogger.error(TAG, errorMessage);
            if (callback != null) {
                callback.onFailure(new IllegalArgumentException(errorMessage));
            }
            return pushClientInstance;
        }

        if (!isValid(newUserId)) {
            String errorMessage = "User ID is not valid: " + newUserId;
            PushLogger.error(TAG, errorMessage);
            if (callback != null) {
                callback.onFailure(new IllegalArgumentException(errorMessage));
            }
            return pushClientInstance;
        }

        String guestUserId = getGuestUserId();
        if (guestUserId != null && !newUserId.contentEquals(guestUserId)) {
            _isLoggedInNow = true;
            setGuestUserId(null);
        }

        return _register(newUserId, extraChannels, callback);
    }

    /**
     * Core registration. If a registration is already in progress, it subscribes a one-shot
     * listener that repeats this call with the same arguments on AppState.REGISTERED. Otherwise it
     * stores the callback, records the register time when the user changes and hands a user switch
     * to reRegister. For the same user or a first user, it persists the id, merges extra channels,
     * resets retries and starts doRegister.
     */
    private AdpPushClient _register(final String newUserId, final String[] extraChannels, final Callback<String> callback) {
        if (isDisabledSdk())
            return pushClientInstance;

        if (newUserId == null || newUserId.trim().equals("") || newUserId.trim().equals("null")) {
            String errorMessage = "Please provide a user ID to register with the push server: " + newUserId;
            PushLogger.error(TAG, errorMessage);
            if (callback != null) {
                callback.onFailure(new IllegalArgumentException(errorMessage));
            }
            return pushClientInstance;
        }

        if (!isValid(newUserId)) {
            String errorMessage = "User ID is not valid: " + newUserId;
            PushLogger.error(TAG, errorMessage);
            if (callback != null) {
                callback.onFailure(new IllegalArgumentException(errorMessage));
            }
            return pushClientInstance;
        }

        if (registering) {
            PushLogger.warn(TAG, "Already in registering...");
            // retry once the running registration has finished
            eventBus.register(new Object() {
                public void onEvent(AppState state) {
                    if (state == AppState.REGISTERED) {
                        eventBus.unregister(this);
                        _register(newUserId, extraChannels, callback);
                    }
                }
            });
            return this;
        }

        registerCallback = callback;

        // Removes any notification channel whose id equals the current installation id before
        // registering.
        if (hasNotificationChannel(getInstallationId())) {
            deleteNotificationChannel(getInstallationId());
        }

        SecureValue currentUserId = getSecureUserId();
        // equalsIgnoreCase returns false for a null current id, so the first registration also
        // records the timestamp. Ids that differ only in case count as the same user.
        if (!newUserId.equalsIgnoreCase(currentUserId.getValue())) {
            setRegisterTs(System.currentTimeMillis());
        }

        // When a different user replaces an existing one, reRegister clears local state through
        // unregister(true) before calling _register again.
        if (currentUserId.getValue() != null && !newUserId.equalsIgnoreCase(currentUserId.getValue())) {
            return reRegister(newUserId, extraChannels);
        }

        // Clearing registeredOnce lets the scheduled doRegister run update the installation again.
        registeredOnce = false;
        userId = SecureValue.of(newUserId);
        PushPrefs.putSecure(context, userId, "757365724964");

        // Extra channels are stored in the old convention; for example, an extra "news" is stored
        // as "public/news" and "private/vip" as "vip". Only a name that is not already present
        // marks the subscriptions as changed.
        HashSet<String> allChannels = new HashSet<>(Arrays.asList(channels));
        ArrayList<String> convertedChannels = new ArrayList<>();
        boolean subscriptionsChanged = false;
        for (String channel : extraChannels) {
            String oldConventionName = convertChannelName2OldConvention(channel);
            convertedChannels.add(oldConventionName);
            if (!allChannels.contains(oldConventionName)) {
                subscriptionsChanged = true;
            }
        }
        allChannels.addAll(convertedChannels);

        if (subscriptionsChanged) {
            makeSubsDirty();
        }

        PushPrefs.saveChannels(getApplicationContext(), allChannels);
        channels = allChannels.toArray(new String[allChannels.size()]);

        // Restarts registration retries at zero for this user, so the backoff begins again at its
        // 32-second minimum.
        installationRetries = 0;

        if (!checkPlayServices()) {
            PushPrefs.setPlayServicesMissing(getApplicationContext(), true);
            PushLogger.warn(TAG, "No valid Google Play Services found.");
        } else {
            PushPrefs.setPlayServicesMissing(getApplicationContext(), false);
        }

        // Refreshes the stored referrer data through the fetcher, then schedules the registration.
        getApplicationInstallReferrer();
        doRegister();
        return this;
    }

    private AdpPushClient reRegister(String userId) {
        return reRegister(userId, new String[0]);
    }

    /**
     * Saves the current user id as the reregisteredFrom value, then clears local user state with
     * unregister(true), which keeps the installation id and device token. It then registers the
     * new id with the stored registerCallback.
     */
    private AdpPushClient reRegister(String newUserId, String[] extraChannels) {
        if (isDisabledSdk())
            return pushClientInstance;

        PushPrefs.putSecure(getApplicationContext(), userId, "72657265676973746572656446726f6d");
        unregister(true);
        _register(newUserId, extraChannels, registerCallback);
        return this;
    }

    private AdpPushClient registerAsGuest() {
        return _registerAsGuest(null, null);
    }

    private AdpPushClient registerAsGuest(Callback<String> callback) {
        return _registerAsGuest(null, callback);
    }

    private AdpPushClient registerAsGuest(String guestUserId) {
        return _registerAsGuest(guestUserId, null);
    }

    private AdpPushClient registerAsGuest(String guestUserId, Callback<String> callback) {
        return _registerAsGuest(guestUserId, callback);
    }

    /**
     * Chooses the guest id: a non-null argument that differs from the stored id replaces it;
     * otherwise the stored id is kept. The session is marked as not logged in and userHash is
     * cleared before _register runs.
     */
    private AdpPushClient _registerAsGuest(String guestUserId, Callback<String> callback) {
        if (isDisabledSdk())
            return pushClientInstance;

        String storedGuestUserId = getGuestUserId();
        // && binds tighter than ||, so this reads: argument given and (nothing stored or the
        // stored id differs). For example, argument "g2" with "g1" stored saves g2, while a null
        // argument keeps g1.
        if (guestUserId != null && storedGuestUserId == null
                || guestUserId != null && !guestUserId.contentEquals(storedGuestUserId)) {
            setGuestUserId(guestUserId);
        } else {
            guestUserId = storedGuestUserId;
        }

        if (guestUserId == null) {
            // With no argument and nothing stored, a random UUID without its hyphens (32 hex
            // characters) becomes the guest id and is persisted.
            guestUserId = UUID.randomUUID().toString().replace("-", "");
            setGuestUserId(guestUserId);
        }

        _isLoggedInNow = false;
        userHash = "";
        return _register(guestUserId, new String[0], callback);
    }

    public void login(String userId) {
        register(userId);
    }

    public void login(String userId, Callback<String> callback) {
        register(userId, callback);
    }

    /**
     * userHash is kept on the instance and sent as userHash by the next saveInstallation.
     */
    public void login(String userId, String userHash) {
        this.userHash = userHash;
        register(userId);
    }

    /**
     * Wraps the caller's untyped callback so that register's typed callback can pass success and
     * failure on to it.
     */
    private void login(String userId, String userHash, Callback loginCallback) {
        this.userHash = userHash;
        register(userId, new Callback<String>() {
            @Override
            public void onFailure(Throwable throwable) {
                if (loginCallback != null) {
                    loginCallback.onFailure(throwable);
                }
            }

            @Override
            public void onSuccess(String s) {
                if (loginCallback != null) {
                    loginCallback.onSuccess(s);
                }
            }
        });
    }

    public void login(String userId, HashMap<String, Object> attributes) {
        login(userId, attributes, null);
    }

    /**
     * Attributes are sent only after register reports success; a failure is passed on and no
     * attributes are sent.
     */
    private void login(String userId, HashMap<String, Object> attributes, Callback<String> attributesCallback) {
        register(userId, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                setUserAttributes(attributes, attributesCallback);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (attributesCallback != null) {
                    attributesCallback.onFailure(throwable);
                }
            }
        });

    }

    public void login(String userId, String eventName, JSONObject data) {
        login(userId, eventName, data, null);
    }

    /**
     * Tracks the event only after register reports success; a failure goes to trackCallback
     * instead.
     */
    private void login(String userId, String eventName, JSONObject data, Callback<String> trackCallback) {
        register(userId, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                track(eventName, data, trackCallback);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (trackCallback != null) {
                    trackCallback.onFailure(throwable);
                }
            }
        });
    }

    public void login(String userId, String[] tags) {
        login(userId, tags, null);
    }

    /**
     * Adds the tags only after register reports success; a failure goes to tagsCallback instead.
     */
    private void login(String userId, String[] tags, Callback<String> tagsCallback) {
        register(userId, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                addTag(tags, tagsCallback);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (tagsCallback != null) {
                    tagsCallback.onFailure(throwable);
                }
            }
        });
    }

    /**
     * Logout does not clear registration: it returns to the stored guest id or a newly generated
     * one.
     */
    private void logout(Callback<String> logoutCallback) {
        registerAsGuest(logoutCallback);
    }

    /**
     * Marks subscriptions as changed in prefs; unregister removes the flag.
     */
    void makeSubsDirty() {
        getSharedPreferences().edit().putBoolean("subscriptionDirty", true).apply();
    }

    /**
     * Stores the action and the notification for the getLastNotification accessors, then asks
     * every handler. The result is the last handler's answer, not a combination of answers, and
     * true when there are no handlers.
     */
    boolean notificationOpened(Bundle data, ChabokNotificationAction action) {
        lastNotificationAction = action;
        String title = data.getString("title");
        if (title == null) {
            title = data.getString("messageFrom");
        }

        lastNotificationData = new ChabokNotification(
                data.getString("messageId"),
                title,
                data.getString("message"),
                Integer.valueOf(data.getString("androidBadge", "0")),
                data);

        boolean result = true;
        for (NotificationHandler handler : handlers) {
            result = handler.notificationOpened(lastNotificationData, action);
        }
        return result;
    }

    /**
     * AND of every handler's buildNotification result: any false makes the whole result false, and
     * no handlers gives true. Every handler runs even after one returns false, because &= does not
     * short-circuit.
     */
    public boolean prepareNotification(ChabokNotification notification, NotificationCompat.Builder builder) {
        boolean result = true;
        for (NotificationHandler handler : handlers) {
            result &= handler.buildNotification(notification, builder);
        }
        return result;
    }

    /**
     * Posts any object on the shared bus.
     */
    public AdpPushClient notify(Object event) {
        if (eventBus != null)
            eventBus.post(event);
        return this;
    }

    /**
     * Skips messages whose id is already in the recent set, picks the activity class (the last
     * non-null handler answer wins) and builds the notification on the AsyncTask thread pool. It
     * reads the recent set but does not add to it.
     */
    void notifyNewMessage(PushMessage message) {
        Class clazz = activityClass;

        if (hasNotified(message.getId())) {
            return;
        }

        //noinspection WeakerAccess,Convert2Lambda
        for (NotificationHandler handler : handlers) {
            final Class c = handler.getActivityClass(new ChabokNotification(message, 0));
            if (c != null) {
                clazz = c;
            }
        }

        final Class finalClazz = clazz;
        (new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                PushLogger.debug(PushLogger.libTag, "~~> Start showing notification in background");
                ChabokFirebaseMessaging.sendNotification(getApplicationContext(), finalClazz,
                        new ChabokNotification(message, 0));
                return true;
            }

            @Override
            protected void onPostExecute(final Boolean success) {
                PushLogger.debug(PushLogger.libTag, "~~> Finish showing notification in background");
                super.onPostExecute(success);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
    }

    /**
     * Checks the in-memory recent-message set, which validateAndPopulate fills from prefs at
     * startup.
     */
    static boolean hasNotified(String postId) {
        return notifs.contains(postId);
    }

    /**
     * Handles every DeviceToken posted on the bus, whether from getToken, registerInBackground or
     * the messaging service's token refresh. The work runs on the AsyncTask pool while holding
     * _tokenLock, so token events are processed one at a time. A true result leads to
     * saveInstallation on the UI thread with the pending restartServiceState.
     */
    public void onEvent(final DeviceToken deviceToken) {
        PushLogger.debug(TAG, String.format(
                Locale.getDefault(),
                "DeviceToken onEvent called in `%s` Thread (%d)",
                Thread.currentThread().getName(), Thread.currentThread().getId()
        ));

        // The model is built on the posting thread, so it holds the channels and user id as they
        // were when the event arrived.
        final Installation installation = getInstallationModel();
        PushLogger.debug(TAG, "on event DeviceToken " + deviceToken.getToken() + " ?== " + installation.getDeviceToken());

        (new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {

                PushLogger.debug(TAG, "onEvent(DeviceToken).doInBackground()");

                synchronized (_tokenLock) {
                    PushLogger.debug(TAG, "_tokenLock acquired");

                    PushLogger.debug(TAG, String.format(
                            Locale.getDefault(),
                            "DeviceToken doInBackground called in `%s` Thread (%d)",
                            Thread.currentThread().getName(), Thread.currentThread().getId()
                    ));

                    // Tokens whose caller id is the messaging service class are filtered. They are
                    // ignored when no token is stored yet, when equal to the stored token
                    // (ignoring case), or on a new install. Only a changed token for an existing
                    // install goes on.
                    if (deviceToken.getCallerId() != null) {
                        if (deviceToken.getCallerId().equalsIgnoreCase(ChabokFirebaseMessaging.class.getCanonicalName())) {
                            PushLogger.debug(TAG, "token received from Firebase.onNewToken() method");
                            SecureValue currentToken = SecureValue.of(getSharedPreferences().getString("deviceToken", null));
                            if (
                                    currentToken.getValue() == null
                            ) {
                                PushLogger.info(TAG, "GOT current token ~> null, don't update installation");
                                PushLogger.debug(TAG, "_tokenLock released");
                                return false;
                            }
                            if (
                                    deviceToken.getToken().getValue().equalsIgnoreCase(currentToken.getValue())
                            ) {
                                PushLogger.info(TAG, "GOT same token, don't update installation");
                                PushLogger.debug(TAG, "_tokenLock released");
                                return false;
                            } else {
                                if (isNewInstall) {
                                    PushLogger.info(TAG, "this is a new install, so installation dropped!");
                                    PushLogger.debug(TAG, "_tokenLock released");
                                    return false;
                                }
                            }
                        } else {
                            PushLogger.debug(TAG, "token received from Firebase.getInstanceId() method");
                        }
                    } else {
                        PushLogger.debug(TAG, "token received from unknown callerId so ... we accept it!");
                    }

                    // A missing token value still leads to an installation save, marked with
                    // "---", status ERR and error code 200.
                    if (
                            deviceToken == null ||
                                    deviceToken.getToken().getValue() == null
                    ) {
                        PushLogger.info(TAG, "token ~> null, now registering installation");
                        installation.setDeviceToken(SecureValue.of("---"));
                        installation.setNotificationStatus("ERR");
                        installation.setTokenError("Token is null for unknown reason.", 200);
                        PushLogger.debug(TAG, "_tokenLock released");
                        return true;
                    }

                    installation.setDeviceToken(deviceToken.getToken());
                    try {
                        if (deviceToken.getStatus() != null)
                            installation.setNotificationStatus(deviceToken.getStatus());
                        if (deviceToken.getErrorMessage() != null)
                            installation.setTokenError(deviceToken.getErrorMessage(), deviceToken.getErrorCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // check if a retry is necessary?
                    String tokenError = deviceToken.getErrorMessage();
                    // Firebase's SERVICE_NOT_AVAILABLE schedules another getToken after a backoff.
                    // A forced update stops here; a first registration still saves the
                    // installation with the bad token and its error.
                    if ("SERVICE_NOT_AVAILABLE".equalsIgnoreCase(tokenError)) {
                        PushLogger.error(TAG, "FCM:SERVICE_NOT_AVAILABLE ~> retryRegistrationBackoff...");
                        retryGetTokenBackoff();
                        if (deviceToken.isForceUpdate()) {
                            return false;
                        }
                        // here we continue to register installation involving bad token to see what we can do
                    } else {
                        // On a retry (forceUpdate true) with any other outcome, only the token is
                        // sent through updateDeviceToken and no full installation is saved.
                        if (deviceToken.isForceUpdate()) {
                            PushLogger.warn(TAG, "token force update!");
                            updateDeviceToken(deviceToken);
                            return false;
                        }
                    }
                    PushLogger.debug(TAG, "_tokenLock released");
                }
                return true;
            }

            @Override
            protected void onPostExecute(final Boolean success) {
                // restartServiceState is used once: it is passed to saveInstallation and then
                // reset.
                if (success) {
                    PushLogger.info(TAG, "Got token, now registering installation");
                    saveInstallation(installation, restartServiceState);
                    restartServiceState = false;
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
    }

    public AdpPushClient removeListener(Object listener) {
        if (eventBus.isRegistered(listener)) {
            eventBus.unregister(listener);
        }
        return this;
    }

    public AdpPushClient removePushListener(Object listener) {
        return removeListener(listener);
    }

    /**
     * Runs the same checks as addTag before ApiClient.removeTags. Here the callback is called
     * without a null check, so callers must pass one.
     */
    public void removeTag(String[] tags, final Callback callback) {
        if (isDisabledSdk())
            return;

        // Check if userId not initialized yet!
        if (userId.getValue() == null) {
            final String message = "userId not initialized yet";
            PushLogger.error(TAG, message);
            callback.onFailure(new Throwable(message));
            return;
        }

        // check if tag is valid
        for (String tag : tags) {
            if (TextUtils.isEmpty(tag)) {
                final String message = "removeTag: tag is empty";
                PushLogger.error(TAG, message);
                callback.onFailure(new Throwable(message));
                return;
            }
        }

        // remove tags
        ApiClient.removeTags(userId, tags, callback);
    }

    public void removeTag(String tag, final Callback callback) {
        if (userId.getValue() == null) {
            final String message = "userId not initialized yet";
            PushLogger.error(TAG, message);
            callback.onFailure(new Throwable(message));
            return;
        }

        if (TextUtils.isEmpty(tag)) {
            final String message = "removeTag: tag is empty";
            PushLogger.error(TAG, message);
            callback.onFailure(new Throwable(message));
            return;
        }
        removeTag(new String[]{tag}, callback);
    }

    /**
     * The two-argument form goes through requestCode, which rejects a null user id; the
     * three-argument form sends the template directly without that check.
     */
    public void requestVerificationCode(String userId, Callback callback) {
        requestCode(userId, callback);
    }

    public void requestVerificationCode(String userId, String template, Callback callback) {
        if (isDisabledSdk())
            return;

        ApiClient.requestVerificationCode(userId, appId, template, callback);
    }

    private void requestCode(String userId, Callback callback) {
        if (isDisabledSdk())
            return;

        if (userId == null) {
            PushLogger.error(PushLogger.libTag, "userId is null. Please provide a userId for request code");
            return;
        }

        userId = SecureValue.of(userId).getValue();
        ApiClient.requestVerificationCode(userId, null, null, callback);
    }

    /**
     * Cancels the background alarm. This works because getBackgroundIntent builds the same service
     * intent with request code 0 on every call.
     */
    private void resetBackgroundTimer() {
        AlarmManager am =
                (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        if (am == null) return;

        am.cancel(getBackgroundIntent());
    }

    /**
     * Cancels all of this app's notifications, zeroes the unseen counter and sets the badge to 0,
     * which also posts a BadgeUpdate.
     */
    public AdpPushClient resetBadge() {

        NotificationManager notificationManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.cancelAll();


        SharedPreferences.Editor editor = getSharedPreferences().edit();

        editor.putInt("androidUnseenBadge", 0);

        editor.apply();

        return setBadge(0);
    }

    /**
     * Schedules getToken(false) on tokenWorker, at most five times per process. The delay for
     * retry n is max(2^n, 10) seconds: retries 1 to 3 wait 10 s, retry 4 waits 16 s and retry 5
     * waits 32 s.
     */
    private void retryGetTokenBackoff() {
        if (++tokenRetries <= 5) {
            final Runnable r = new Runnable() {
                @Override
                public void run() {
                    PushLogger.debug(TAG, "retryGetToken started");

                    PushLogger.debug(TAG, String.format(
                            Locale.getDefault(),
                            "retryGetToken called in `%s` Thread (%d)",
                            Thread.currentThread().getName(), Thread.currentThread().getId()
                    ));

                    getToken(false);
                }
            };
            long minBackoff = 10;
            long backoff = (long) Math.max(
                    Math.pow(2, tokenRetries), minBackoff);
            PushLogger.debug(TAG, String.format(Locale.getDefault(), "retryGetToken with `%d` seconds Backoff", backoff));
            tokenWorker.schedule(r, backoff, TimeUnit.SECONDS);
            return;
        }
    }

    /* package */
    final void retryRegistrationBackoff() {
        // Schedules doRegister on the shared worker, at most TOTAL_RETRIES (10) times. The delay
        // is max(2^n, 32) seconds: retries 1 to 5 wait 32 s, retry 6 waits 64 s and retry 10 waits
        // 1024 s. After the tenth, further calls return without scheduling until _register resets
        // the counter.
        if (++installationRetries <= TOTAL_RETRIES) {
            final Runnable r = new Runnable() {
                @Override
                public void run() {
                    PushLogger.debug(TAG, "retryRegistration started");

                    PushLogger.debug(TAG, String.format(
                            Locale.getDefault(),
                            "retryRegistration called in `%s` Thread (%d)",
                            Thread.currentThread().getName(), Thread.currentThread().getId()
                    ));

                    doRegister();
                }
            };
            long minBackoff = 32;
            long backoff = (long) Math.max(
                    Math.pow(2, installationRetries), minBackoff);
            PushLogger.debug(TAG, String.format(Locale.getDefault(), "retryRegistration with `%d` seconds Backoff", backoff));
            worker.schedule(r, backoff, TimeUnit.SECONDS);
            return;
        }

        // Registration Failed after TOTAL_RETRIES
    }

    /**
     * Gathers installation parameters on the calling thread: launch stats, referrers, tracker,
     * queued fallback events, device and network details, locale, login and user info,
     * notification settings, install source, screen size, reregisteredFrom and bundle id. Only the
     * createInstallation call itself runs in the background.
     */
    private void saveInstallation(final Installation installation, final boolean restartServiceState) {
        // send installation dimensions
        final HashMap<String, Object> params = new HashMap<>();
        params.put("launchCount", getAppLaunchCount());
        params.put("launchTime", getAppLaunchTime());
        params.put("realtime", isEnabledRealtime());
        // lastLaunchTime is sent only once a previous launch time exists; the first launch records
        // -1 there.
        if (getLastAppLaunchTime() > 0) {
            params.put("lastLaunchTime", getLastAppLaunchTime());
        }

        if (hasInstallReferrerData()) {
            String referrer = getInstallReferrer();
            if (referrer != null) {
                params.put("referrer", referrer);
                params.put("refClickTs", getInstallReferrerClickTs());
                params.put("refBeginTs", getInstallReferrerInstallBeginTs());
            }
        }

        // The raw referrer comes from sendInstallReferrer and is sent separately from the fetched
        // referrer.
        if (getRawInstallReferrer() != null) {
            params.put("rawReferrer", getRawInstallReferrer());
            params.put("rawRefClickTs", getRawInstallReferrerClickTs());
        }

        if (defaultTracker != null && !(defaultTracker.trim().isEmpty())) {
            params.put("defaultTracker", defaultTracker);
        }

        // Fallback event data queued by FallbackMachine is sent along with the installation.
        JSONArray eventData = communicateFallbackMachine.getEventData();
        if (eventData != null) {
            params.put("eventData", eventData);
        }

        params.put("deviceId", getDeviceId());

        String uniqueId = getUniqueID();

        if (uniqueId != null && uniqueId.trim() != "") {
            params.put("uniqueId", uniqueId);
        }

        try {
            // A null session id is sent as the literal "INVALID"; if the lookup throws
            // NameNotFoundException, the key is left out.
            String appSessionId = PushPrefs.getAppSessionId(context);
            if (appSessionId != null) {
                params.put("appSessionId", appSessionId);
            } else {
                params.put("appSessionId", "INVALID");
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        params.put("appTokenId", PushPrefs.getAppTokenId(context));
        params.put("mobileOperator", PushPrefs.getMobileOperator(context));

        // -1 tells the backend that Play Services is not usable; otherwise the installed Play
        // Services versionCode is sent next to the required one.
        if (!checkPlayServices()) {
            params.put("gpsVersionFound", -1);
        } else {
            try {
                if (context != null && context.getPackageManager() != null) {
                    params.put("gpsVersionFound", context.getPackageManager().getPackageInfo(
                            GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE, 0).versionCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        params.put("gpsVersionRequired", GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);

        // Describes the connection type. For example, Wi-Fi gives "WiFi", an LTE subtype gives
        // "4G", an unlisted mobile subtype 20 gives "N:20", another transport type t gives "T:t",
        // and no connected network gives "-".
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnected()) {
            String netType = "";
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = "WiFi";
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                int subType = activeNetwork.getSubtype();
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case 7: // NETWORK_TYPE_1xRTT:
                        netType = "2G";
                        break;

                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case 9: // NETWORK_TYPE_HSUPA:
                    case 10: // NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netType = "3G";
                        break;

                    case 13: // NETWORK_TYPE_LTE:
                        netType = "4G";
                        break;

                    default:
                        netType = "N:" + subType;
                        break;
                }

            } else {
                netType = "T:" + activeNetwork.getType();
            }
            params.put("connection", netType);
        } else {
            params.put("connection", "-");
        }

        // device's physical and locale attributes - OS version
        params.put("osVersion", Build.VERSION.RELEASE);

        params.put("deviceManufacturer", Build.MANUFACTURER);

        params.put("deviceModel", Build.MODEL);

        params.put("osBuild", Build.ID);

        params.put("locale", Locale.getDefault());

        // info about client
        params.put("clientVersion", getClientVersion());

        params.put("launched", isLaunched);
        params.put("newInstall", isNewInstall);

        // login stuff
        if (_isLoggedInNow) {
            // Sent only for a login that just replaced a guest id, as set in register.
            params.put("isLoggedIn", _isLoggedInNow);
        }
        if (userHash != null && !userHash.isEmpty()) {
            params.put("userHash", userHash);
        }

        if (userInfo != null && !userInfo.isEmpty()) {
            params.put("userInfo", userInfo);
        }

        HashMap<String, HashMap> notificationSettings = getNotificationSettings();
        if (notificationSettings != null) {
            params.put("notificationSettings", notificationSettings);
        }

        String installSource = getInstallSource();
        params.put("installSource", installSource);

        params.put("installDate", installDate);

        String screenResolution = getDeviceScreenResolution();
        if (screenResolution != null) {
            params.put("screenResolution", screenResolution);
        }

        // Set by reRegister, so it is present only after a user switch.
        SecureValue registeredFrom = getReregisteredFrom();
        if (registeredFrom.getValue() != null) {
            params.put("reregisteredFrom", registeredFrom.getValue());
        }

        if (context != null && context.getPackageName() != null)
            params.put("appBundleId", context.getPackageName());

        // When no status came with the token, the current notification permission is sent as
        // ALLOWED or DENIED.
        if (installation.getNotificationStatus() == null) {
            try {
                if (NotificationManagerCompat.from(AdpPushClient.context).areNotificationsEnabled()) {
                    installation.setNotificationStatus("ALLOWED");
                } else {
                    installation.setNotificationStatus("DENIED");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // isProduction is sent as true regardless of useDev.
        params.put("isProduction", true);

        (new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... voids) {

                PushLogger.debug(TAG, "saveInstallation.doInBackground()");

                // The lock and the latch make installation creation strictly one at a time. Each
                // pool thread holds the lock until the latch handed to LatchCallback is released,
                // so two saves never overlap.
                synchronized (_installationLock) {
                    PushLogger.debug(TAG, "_installationLock acquired");

                    PushLogger.info(TAG, "Saving installation " + installation.getId());

                    PushLogger.debug(TAG, String.format(
                            Locale.getDefault(),
                            "installation doInBackground called in `%s` Thread (%d)",
                            Thread.currentThread().getName(), Thread.currentThread().getId()
                    ));

                    // let's wait
                    final CountDownLatch _installationLatch = new CountDownLatch(1);

                    ApiClient.createInstallation(
                            installation,
                            params,
                            installation.getKey(),
                            new LatchCallback(this, _installationLatch)
                    );

                    // wait
                    PushLogger.debug(TAG, "_installationLatch await");
                    try {
                        // An interrupt ends the wait early and is only logged.
                        _installationLatch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        PushLogger.error(TAG, "_installationLatch interrupted");
                    }

                    PushLogger.debug(TAG, "_installationLock released");

                }
                return true;
            }

            @Override
            protected void onPostExecute(final Boolean result) {
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
    }

    /**
     * Replaces the in-memory attributes and stores them encrypted as JSON under CHK_USER_INFO; a
     * null argument is ignored.
     */
    private void saveUserAttributes(HashMap<String, Object> userInfo) {
        if (userInfo == null)
            return;

        this.userInfo = userInfo;
        try {
            JSONObject attributes = new JSONObject(this.userInfo);
            String usersSave = attributes.toString();
            String encrypted = SecureStore.encrypt(context, usersSave);
            getSharedPreferences().edit().putString("CHK_USER_INFO", encrypted).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Overrides the launcher activity found by setApplicationContext; notification handlers can
     * still override it per message.
     */
    public static void setActivityClass(Class activityClazz) {
        AdpPushClient.activityClass = activityClazz;
    }

    /**
     * Sent as defaultTracker by saveInstallation when not blank.
     */
    public static void setDefaultTracker(String defaultTracker) {
        AdpPushClient.defaultTracker = defaultTracker;
    }

    /**
     * Must be called before configureEnvironment. It stores the application context when there is
     * one, so no activity is held, registers lifecycle callbacks once and finds the launcher
     * activity.
     */
    public static void setApplicationContext(Context appContext) {
        PushLogger.debug(TAG, "setApplicationContext is called with context = " + appContext);

        if (appContext.getApplicationContext() == null) {
            context = appContext;
        } else {
            context = appContext.getApplicationContext();
        }

        if (context instanceof Application) {
            registerOnActivityLifeCycle((Application) context);
        }

        activityClass = getActivityClass(context);
    }

    /**
     * Disabling makes public operations return early through isDisabledSdk; it does not undo
     * registration or stop running services.
     */
    public static void setDisableSdk(boolean disabled) {
        disableSdk = disabled;
        if (disabled) {
            PushLogger.warn(TAG, "Chabok has been disabled.");
        }
    }

    /**
     * Persists the flag that initializeAdapter reads back from prefs, then rebuilds the adapter; a
     * disabled SDK returns the instance unchanged.
     */
    @Deprecated
    public AdpPushClient setDevelopment(boolean development) {
        if (isDisabledSdk()) {
            return AdpPushClient.pushClientInstance;
        }

        useDev = development;
        getSharedPreferences().edit().putBoolean("useDev", useDev).apply();
        initializeAdapter();
        return this;
    }

    public void setEnableAlertForNotSupportingGcm(boolean enable) {
        getSharedPreferences().edit().putBoolean("CHK_SHOW_DIALOG_FOR_NOT_SUPPORT_GCM", enable).apply();
    }

    /**
     * Stored inverted as CHK_DISABLE_REALTIME; isEnabledRealtime ignores it whenever a config is
     * loaded.
     */
    @Deprecated
    public void setEnableRealtime(boolean enableRealtime) {
        getSharedPreferences().edit().putBoolean("CHK_DISABLE_REALTIME", !enableRealtime).apply();
    }

    public static void setEnvironment(Environment environment) {
        chabokEnvironment = environment;
    }

    private void setConfiguration(ChabokConfig config) {
        this.config = config;
    }

    /**
     * A null id removes the stored guest id, after which isGuestUser returns false.
     */
    private void setGuestUserId(String guiId) {
        if (guiId == null) {
            getSharedPreferences().edit().remove("CHK_GUI").apply();
            return;
        }

        getSharedPreferences().edit()
                .putString("CHK_GUI", SecureStore.encrypt(context, guiId))
                .apply();
    }

    public static void setLogLevel(LogLevel level) {
        PushLogger.level = level;
    }

    @Deprecated
    public void setOnDeeplinkResponseListener(OnDeeplinkResponseListener onDeeplinkResponseListener) {
        if (isDisabledSdk())
            return;

        this.onDeeplinkResponseListener = onDeeplinkResponseListener;
    }

    public AdpPushClient setPushListener(Object listener) {
        return addListener(listener);
    }

    private void setRegisterTs(long ts) {
        getSharedPreferences().edit().putLong("CHK_REGISTER_TS", ts).apply();
    }

    /**
     * Only changes the secure choice that initializeAdapter reads from this field; useSecure is
     * written to prefs as a result, not read back as an input.
     */
    private AdpPushClient setSecure(boolean useSecureConnection) {
        useSecure = useSecureConnection;

        initializeAdapter();
        return this;
    }

    /**
     * Persists the count and posts BadgeUpdate to listeners even when launcher badges are off. It
     * applies the count to the launcher icon only when badges are enabled.
     */
    AdpPushClient setBadge(int badge) {

        getSharedPreferences().edit().putInt("androidBadge", badge).apply();

        eventBus.post(new BadgeUpdate(badge));

        if (isBadgeEnabled()) {
            if (!BadgeUpdater.applyBadge(getApplicationContext(), badge)) {
                PushLogger.info(TAG, "Could not apply the badge " + badge);
            }
        }

        return this;
    }

    /**
     * Goes through get(), so it sets the activity on the shared instance, which the Play Services
     * dialog and screen-size lookup use.
     */
    public AdpPushClient setCurrentActivity(Activity activity) {
        AdpPushClient.get().currentActivity = new WeakReference<Activity>(activity);
        return this;
    }

    /**
     * Builds meta for Datetime keys and copies the Bundle into a map, turning each Datetime into
     * its getTime() value. It then caches the map locally and sends it. A null Bundle is rejected;
     * an empty Bundle is how callers clear attributes.
     */
    private void setUserAttributes(Bundle attributes, Callback<String> attributesCallback) {

        if (isDisabledSdk())
            return;

        if (attributes == null) {
            String errorMessage = "attributes parameter should have a value. To removing attributes data, provide an empty Bundle";
            PushLogger.error(TAG, errorMessage);
            if (attributesCallback != null) {
                attributesCallback.onFailure(new IllegalArgumentException(errorMessage));
            }
            return;
        }


        // prepare meta keys
        JSONObject meta = prepareMetaData(attributes);
        HashMap<String, Object> uInfo = new HashMap<>();
        for (String k : attributes.keySet()) {
            Object val = attributes.get(k);
            if (val instanceof Datetime)
                uInfo.put(k, ((Datetime) val).getTime());
            else
                uInfo.put(k, val);
        }

        // The local cache is overwritten before the send, and again with the server's data after a
        // successful send.
        saveUserAttributes(uInfo);

        setUserAttributesInternal(uInfo, meta, attributesCallback);
    }

    public void setUserAttributes(HashMap<String, Object> attributes) {
        setUserAttributes(attributes, null);
    }

    /**
     * Map form: prepareMetaData converts Datetime values in the caller's map in place, then the
     * same map is cached and sent.
     */
    private void setUserAttributes(HashMap<String, Object> attributes, Callback<String> attributesCallback) {
        if (isDisabledSdk())
            return;

        if (attributes == null) {
            String errorMessage = "attribute parameter should has a value. To removing attribute data, provide an empty HashMap";
            PushLogger.error(TAG, errorMessage);
            if (attributesCallback != null) {
                attributesCallback.onFailure(new IllegalArgumentException(errorMessage));
            }
            return;
        }

        JSONObject meta = prepareMetaData(attributes);
        saveUserAttributes(attributes);
        setUserAttributesInternal(attributes, meta, attributesCallback);
    }

    /**
     * Stores the raw referrer string, encrypted, with the current time as its click time; empty
     * input is ignored. It also replaces the static context with the one passed in, which every
     * later context use shares.
     */
    void sendInstallReferrer(String data, Context context) {
        long clickTime = System.currentTimeMillis();
        if (data == null || data.length() == 0) {
            return;
        }
        AdpPushClient.context = context;
        getSharedPreferences().edit().putString(
                "CHK_RAW_INSTALL_REFERRER",
                SecureStore.encrypt(context, data)).apply();

        getSharedPreferences().edit().putLong(
                "CHK_RAW_INSTALL_REF_CLICK_TS_L",
                clickTime).apply();
    }

    /**
     * Forcing sticky mode turns off the background disconnect timer; the foreground listener
     * checks this on every transition.
     */
    public AdpPushClient setSticky(boolean sticky) {
        FORCE_STICKY = sticky;
        return this;
    }

    /**
     * Sticky when forced, or when Play Services is reported as unsupported.
     */
    boolean shouldBeSticky() {
        if (FORCE_STICKY) {
            return true;
        }

        return !isPlayServicesSupported();
    }

    /**
     * Logs a warning on every call while disabled, so frequent callers log repeatedly.
     */
    public static boolean isDisabledSdk() {
        if (disableSdk) {
            PushLogger.warn(TAG, "Chabok has been disabled by calling setDisableSdk(boolean) method.");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Asks Firebase for the current token and posts each outcome on the bus as a DeviceToken. A
     * failure gives code 201 with the exception message, a null result code 200, a cancellation
     * code 202, and success a valid token. forceUpdate is the opposite of isFirstRegistration and
     * decides in onEvent whether a full installation is saved or only the token is updated.
     */
    private synchronized void getToken(final boolean isFirstRegistration) {

        PushLogger.debug(TAG, String.format(
                Locale.getDefault(),
                "getToken called in `%s` Thread (%d)",
                Thread.currentThread().getName(), Thread.currentThread().getId()
        ));

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            String errorMessage = task.getException() != null ? task.getException().getMessage() : "";
                            DeviceToken errorToken = new DeviceToken(
                                    SecureValue.of("---"),
                                    errorMessage,
                                    201
                            );
                            errorToken.setCallerId(AdpPushClient.class.getCanonicalName());
                            errorToken.setForceUpdate(!isFirstRegistration);
                            EventBus.getInstance().post(errorToken);
                            PushLogger.logException(TAG, "ERROR DeviceToken ", task.getException());
                        } else {
                            if (task.getResult() == null) {
                                DeviceToken nullToken = new DeviceToken(
                                        SecureValue.of("---"),
                                        "Token is null for unknown reason.",
                                        200
                                );
                                nullToken.setCallerId(AdpPushClient.class.getCanonicalName());
                                nullToken.setForceUpdate(!isFirstRegistration);
                                EventBus.getInstance().post(nullToken);
                            } else {
                                SecureValue deviceToken = SecureValue.of(task.getResult());
                                DeviceToken validToken = new DeviceToken(deviceToken);
                                validToken.setCallerId(AdpPushClient.class.getCanonicalName());
                                validToken.setForceUpdate(!isFirstRegistration);
                                EventBus.getInstance().post(validToken);

                                PushLogger.debug(TAG, "DeviceToken task is successful ~> " + deviceToken);
                            }
                        }
                    }
                })
                .addOnCanceledListener(new OnCanceledListener() {
                    @Override
                    public void onCanceled() {
                        DeviceToken errorToken = new DeviceToken(
                                SecureValue.of("---"),
                                "CANCELED",
                                202
                        );
                        errorToken.setCallerId(AdpPushClient.class.getCanonicalName());
                        errorToken.setForceUpdate(!isFirstRegistration);
                        EventBus.getInstance().post(errorToken);

                        PushLogger.warn(TAG, "Canceled get DeviceToken ");
                    }
                });
    }

    /**
     * Request code 0 and a fixed action give an equivalent PendingIntent on every call, so
     * resetBackgroundTimer can cancel the alarm that startBackgroundTimer set. Android 12 and
     * later require a mutability flag, hence FLAG_IMMUTABLE there.
     */
    private PendingIntent getBackgroundIntent() {

        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), PushService.class);
        intent.setAction("BackgroundTimeExceeded");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getService(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getService(getApplicationContext(), 0, intent, 0);
        }
    }

    /**
     * Installs one set of callbacks per process; only onActivityResumed does anything, keeping the
     * latest resumed activity.
     */
    private static void registerOnActivityLifeCycle(Application application) {
        try {
            if (lifecycleCallbacks == null) {
                lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {

                    }

                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        // A weak reference lets the activity be garbage-collected after it is
                        // destroyed.
                        AdpPushClient.get().currentActivity = new WeakReference<Activity>(activity);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(Activity activity) {

                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {

                    }
                };

                application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        } catch (Exception e) {
            PushLogger.logException(TAG, "can not register activity life cycle listener", e);
        }
    }

    public void publishEvent(final String event, final JSONObject data) {
        publishEvent(event, data, true, false);
    }

    public void publishEvent(final String event, final JSONObject data, final boolean persist) {
        publishEvent(event, data, persist, false);
    }

    /**
     * Checks the name and data, then wraps the data. For "geo", and for "matchUserFeedback" on the
     * two feedback app ids, the caller's object itself gets id and createdAt and is sent
     * unwrapped. Every other event becomes {id, createdAt, data}. Without an installation id,
     * sending waits for the next CONNECTED status.
     */
    public void publishEvent(final String event, final JSONObject data, final boolean persist,
                             final boolean retry) {

        if (isDisabledSdk())
            return;

        if (event == null || event.isEmpty()) {
            PushLogger.error(TAG, "eventName parameter is null. Please, provide an eventName");
            return;
        }

        if (data == null) {
            PushLogger.error(TAG, "data parameter is null. Please, provide a data");
            return;
        }

        JSONObject event_data = new JSONObject();
        try {
            boolean feedbackEvent = event.contentEquals("matchUserFeedback") &&
                    (get().getAppId().contentEquals("FEEDBACK_DEV_APP_ID") || get().getAppId().contentEquals("FEEDBACK_DEMO_APP_ID"));
            if (
                    event.contentEquals("geo") || feedbackEvent
            ) {
                event_data = data;
                event_data.put("id", UUID.randomUUID().toString());
                event_data.put("createdAt", System.currentTimeMillis());
            } else {
                event_data.put("id", UUID.randomUUID().toString());
                event_data.put("createdAt", System.currentTimeMillis());
                event_data.put("data", data);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        final JSONObject eventData = event_data;

        // The deferred listener unregisters itself on its first CONNECTED event, so each call
        // sends at most once; the installation id is read again when sending.
        if (getInstallationId() == null) {
            eventBus.register(new Object() {
                public void onEvent(ConnectionStatus status) {
                    if (status == ConnectionStatus.CONNECTED) {
                        emit(EventType.event, event, getInstallationId(), eventData, persist, retry);
                        eventBus.unregister(this);
                    }
                }
            });
            return;
        }

        PushLogger.debug(TAG, "publishEvent: sending data, event: " + event);
        emit(EventType.event, event, getInstallationId(), eventData, persist, retry);
    }

    public void publishEvent(final String event, final Bundle data) {
        publishEvent(event, data, true, false);
    }

    public void publishEvent(final String event, final Bundle data, final boolean persist) {
        publishEvent(event, data, persist, false);
    }

    /**
     * The Bundle form converts the data through PushPrefs.toJsonObject and attaches __meta for
     * Datetime keys. Unwrapped events carry it inside the payload; wrapped events carry it beside
     * data.
     */
    public void publishEvent(final String event, final Bundle data,
                             final boolean persist, final boolean retry) {

        if (isDisabledSdk())
            return;

        if (event == null || event.isEmpty()) {
            PushLogger.error(TAG, "eventName parameter is null. Please, provide an eventName");
            return;
        }

        if (data == null) {
            PushLogger.error(TAG, "data parameter is null. Please, provide a data");
            return;
        }

        JSONObject meta = prepareMetaData(data);
        JSONObject published_data = PushPrefs.toJsonObject(data);

        JSONObject event_data = new JSONObject();
        try {
            boolean feedbackEvent = event.contentEquals("matchUserFeedback") &&
                    (get().getAppId().contentEquals("FEEDBACK_DEV_APP_ID") || get().getAppId().contentEquals("FEEDBACK_DEMO_APP_ID"));
            if (
                    event.contentEquals("geo") || feedbackEvent
            ) {
                published_data.put("id", UUID.randomUUID().toString());
                published_data.put("createdAt", System.currentTimeMillis());

                if (meta != null) {
                    published_data.put(META_DATA, meta);
                }
            } else {
                event_data.put("id", UUID.randomUUID().toString());
                event_data.put("createdAt", System.currentTimeMillis());
                event_data.put("data", published_data);
                if (meta != null) {
                    event_data.put(META_DATA, meta);
                }
                published_data = event_data;
            }

        } catch (JSONException e) {
            // On a JSON error, the event falls back to whatever event_data already holds.
            e.printStackTrace();
            published_data = event_data;
        }

        final JSONObject eventData = published_data;

        if (getInstallationId() == null) {
            eventBus.register(new Object() {
                public void onEvent(ConnectionStatus status) {
                    if (status == ConnectionStatus.CONNECTED) {
                        emit(EventType.event, event, getInstallationId(), eventData, persist, retry);
                        eventBus.unregister(this);
                    }
                }
            });
            return;
        }

        PushLogger.debug(TAG, "publishEvent: sending data, event: " + event);
        emit(EventType.event, event, getInstallationId(), eventData, persist, retry);
    }

    /**
     * Builds {type: 3, data: {eventName, id, createdAt, data}} and posts it as a
     * PublishInBackground communicate event for bus listeners to deliver. For "geo", the caller's
     * object itself receives the added fields and is sent unwrapped.
     */
    @Deprecated
    public void publishBackground(final String event, final JSONObject data) {
        if (isDisabledSdk())
            return;

        if (event == null || event.isEmpty()) {
            PushLogger.error(TAG, "eventName parameter is null. Please, provide an eventName");
            return;
        }

        if (data == null) {
            PushLogger.error(TAG, "data parameter is null. Please, provide a data");
            return;
        }

        JSONObject event_data = new JSONObject();
        JSONObject result = new JSONObject();
        try {

            if (
                    event.contentEquals("geo")
            ) {
                event_data = data;
                event_data.put("eventName", event);
                event_data.put("id", UUID.randomUUID().toString());
                event_data.put("createdAt", System.currentTimeMillis());
            } else {
                event_data.put("data", data);
                event_data.put("eventName", event);
                event_data.put("id", UUID.randomUUID().toString());
                event_data.put("createdAt", System.currentTimeMillis());

            }
            result.put("type", 3);
            result.put("data", event_data);
            ChabokCommunicateEvent communicateEvent = new ChabokCommunicateEvent(
                    result, ChabokCommunicateStatus.PublishInBackground);
            eventBus.post(communicateEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends cached client events as a persisted "clientEvent" that uses the job id as its id; it
     * waits for CONNECTED when no installation id exists yet.
     */
    void publishClientEvents(final String jobId, final JSONArray events) {
        JSONObject event_data = new JSONObject();
        try {
            event_data.put("id", jobId);
            event_data.put("createdAt", System.currentTimeMillis());
            if (events != null) {
                event_data.put("eventData", events);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        final JSONObject eventData = event_data;
        final String event_name = "clientEvent";

        if (getInstallationId() == null) {
            eventBus.register(new Object() {
                public void onEvent(ConnectionStatus status) {
                    if (status == ConnectionStatus.CONNECTED) {
                        emit(EventType.event, event_name, getInstallationId(), eventData, true, false);
                        eventBus.unregister(this);
                    }
                }
            });
            return;
        }

        PushLogger.debug(TAG, "-- Publish cached data " + events);
        emit(EventType.event, event_name, getInstallationId(), eventData, true, false);
    }

    /**
     * Emits a persisted event that carries only a timestamp and is addressed to the job id, not to
     * the installation.
     */
    void publishMessageEvent(String event, String jobId) {
        if (isDisabledSdk())
            return;

        try {
            final JSONObject json = new JSONObject();
            json.put("ts", System.currentTimeMillis());

            emit(EventType.event,
                    event,
                    jobId,
                    json,
                    true,
                    false);
        } catch (Exception e) {
            PushLogger.logException(TAG, "Couldnt publish message event " + jobId, e);
        }
    }

    /**
     * Handlers are kept in a HashSet, so adding the same handler twice keeps one copy and the call
     * order is unspecified.
     */
    public void addNotificationHandler(NotificationHandler handler) {
        handlers.add(handler);
    }

    public AdpPushClient addAppListener(AppListener listener) {
        getForegroundManager().addListener(listener);

        return this;
    }

    /**
     * Requires data, a non-null callback and a stored installation id, then sends the batch with
     * the secure user id.
     */
    void sendEventData(JSONArray data, final Callback callback) {
        if (data == null) {
            String errorMessage = "Please provide a data parameter";
            PushLogger.error(TAG, errorMessage);
            callback.onFailure(new Throwable(errorMessage));
            return;
        }

        if (get().getInstallationId() == null) {
            String errorMessage = "Not initialized yet to send fallback event...";
            PushLogger.error(TAG, errorMessage);
            callback.onFailure(new Throwable(errorMessage));
            return;
        }

        PushLogger.debug(TAG, "-- Sending eventData");

        ApiClient.sendEventData(getSecureUserId(), getInstallationId(), data, callback);
    }

    public void setNotificationIcon(int icon) {
        notificationIcon = icon;
    }

    /**
     * Creates, or renames, the channel with id "default" on API 26 and later.
     */
    public void setDefaultNotificationChannel(String channelName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.createOrUpdateNotificationChannel("default", channelName);
        }
    }

    public void setNotificationIconSilhouette(int iconSilhouette) {
        notificationIconSilhouette = iconSilhouette;
    }

    public void setUserAttributes(Bundle attributes) {
        setUserAttributes(attributes, null);
    }

    public int getBadge() {
        return getSharedPreferences().getInt("androidBadge", 0);
    }

    /**
     * Realtime operations return without calling the callback when realtime is off. A slash in the
     * user or channel is reported through the callback.
     */
    public void publish(PushMessage message, Callback callback) {
        if (isDisabledSdk())
            return;

        if (!isEnabledRealtime())
            return;

        if (message.getUser().contains("/") || message.getChannel().contains("/")) {
            if (callback != null)
                callback.onFailure(new Throwable("Channel or user should not contain slashes"));
            return;
        }

        EventRouter.getInstance(getApplicationContext()).publishMessage(message, callback);
    }

    /**
     * Builds a new message with a random id and the current time; only the channel is checked for
     * slashes.
     */
    public void publish(String channel, String message, Callback callback) {
        if (isDisabledSdk())
            return;

        if (!isEnabledRealtime())
            return;

        if (channel.contains("/")) {
            if (callback != null)
                callback.onFailure(new Throwable("Channel should not contain slashes"));
            return;
        }

        PushMessage push = new PushMessage();
        push.setId(UUID.randomUUID().toString());
        push.setCreatedAt(System.currentTimeMillis());
        push.setBody(message);
        push.setChannel(channel);

        EventRouter.getInstance(getApplicationContext()).publishMessage(push, callback);
    }

    public void publish(String userId, String channel, String message, final Callback callback) {

        if (isDisabledSdk())
            return;

        if (!isEnabledRealtime())
            return;

        if (channel.contains("/") || userId.contains("/")) {
            if (callback != null)
                callback.onFailure(new Throwable("Channel or user should not contain slashes"));
            return;
        }

        PushMessage push = new PushMessage();
        push.setId(UUID.randomUUID().toString());
        push.setCreatedAt(System.currentTimeMillis());
        push.setBody(message);
        push.setChannel(channel);
        push.setUser(userId);

        EventRouter.getInstance(getApplicationContext()).publishMessage(push, callback);
    }

    public void addToUserAttributeArray(String key, String value) {
        addToUserAttributeArrayInternal(key, new String[]{value}, null);
    }

    public void addToUserAttributeArray(String key, String[] value) {
        addToUserAttributeArrayInternal(key, value, null);
    }

    private void addToUserAttributeArray(String key, Integer value) {
        addToUserAttributeArrayInternal(key, new Integer[]{value}, null);
    }

    private void addToUserAttributeArray(String key, Integer[] value) {
        addToUserAttributeArrayInternal(key, value, null);
    }

    /**
     * Sends an addToArray operation through the attribute update path: {"keys": {key: {operation,
     * type: "array", value: [...]}}} with an empty attribute map. An empty key or an empty value
     * array is logged and dropped without calling the callback.
     */
    private void addToUserAttributeArrayInternal(final String key, Object[] value, final Callback callback) {

        if (isDisabledSdk())
            return;

        if (key == null || key.isEmpty()) {
            PushLogger.error(TAG, "attribute key parameter should has a value.");
            return;
        }

        if (value == null || value.length <= 0) {
            PushLogger.error(TAG, "attribute values parameter should have a value.");
            return;
        }

        JSONObject body = new JSONObject();

        try {
            body.put("keys",
                    new JSONObject()
                            .put(key, new JSONObject()
                                    .put("operation", "addToArray")
                                    .put("type", "array")
                                    .put("value", PushPrefs.toJsonArray(value))
                            )
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On success, the server's response replaces the local attribute cache.
        setUserAttributesInternal(new HashMap<String, Object>(), body, callback);
    }

    public void removeFromUserAttributeArray(String key, String value) {
        removeFromUserAttributeArrayInternal(key, new String[]{value}, null);
    }

    public void removeFromUserAttributeArray(String key, String[] value) {
        removeFromUserAttributeArrayInternal(key, value, null);
    }

    private void removeFromUserAttributeArray(String key, Integer value) {
        removeFromUserAttributeArrayInternal(key, new Integer[]{value}, null);
    }

    private void removeFromUserAttributeArray(String key, Integer[] value) {
        removeFromUserAttributeArrayInternal(key, value, null);
    }

    /**
     * Works like the add path but sends the operation removeFromArray.
     */
    private void removeFromUserAttributeArrayInternal(final String key, Object[] value, final Callback callback) {

        if (isDisabledSdk())
            return;

        if (key == null || key.isEmpty()) {
            PushLogger.error(TAG, "attribute key parameter should has a value.");
            return;
        }

        if (value == null || value.length <= 0) {
            PushLogger.error(TAG, "attribute values parameter should have a value.");
            return;
        }

        JSONObject body = new JSONObject();

        try {
            body.put("keys",
                    new JSONObject()
                            .put(key, new JSONObject()
                                    .put("operation", "removeFromArray")
                                    .put("type", "array")
                                    .put("value", PushPrefs.toJsonArray(value))
                            )
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setUserAttributesInternal(new HashMap<String, Object>(), body, callback);
    }

    public void unsetUserAttribute(String key) {
        String[] arr = {key};
        unsetUserAttributes(arr);
    }

    /**
     * Each key becomes {operation: "unset"} under "keys"; repeated keys collapse into one entry
     * and no callback is passed.
     */
    public void unsetUserAttributes(String[] keys) {

        if (isDisabledSdk())
            return;

        if (keys == null || keys.length == 0) {
            PushLogger.error(TAG, "attribute keys parameter should has a value.");
            return;
        }

        final JSONObject body = new JSONObject();

        try {
            JSONObject value = new JSONObject();

            for (String key : keys) {
                value.put(key,
                        new JSONObject().put("operation", "unset"));
            }

            body.put("keys", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setUserAttributesInternal(new HashMap<String, Object>(), body, null);
    }

    /**
     * Returns without calling the callback when no installation id is stored. On success the
     * response is parsed with PushPrefs.parseUserInfo and replaces the local cache before the
     * callback runs.
     */
    private void setUserAttributesInternal(
            final HashMap<String, Object> attributes,
            final JSONObject meta,
            final Callback callback) {
        if (!isRegistered())
            return;

        ApiClient.updateAttributes(
                getInstallationId(),
                attributes,
                meta,
                new Callback() {

                    @Override
                    public void onFailure(Throwable throwable) {
                        PushLogger.logException(TAG, "Fail to send attribute data. ", throwable);

                        if (callback != null)
                            callback.onFailure(throwable);
                    }

                    @Override
                    public void onSuccess(Object result) {

                        PushLogger.debug(TAG, "Successfully send attribute data.");

                        try {
                            JSONObject newAttributes = new JSONObject(result.toString());
                            HashMap<String, Object> auth = PushPrefs.parseUserInfo(newAttributes);
                            saveUserAttributes(auth);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (callback != null)
                            callback.onSuccess(result);
                    }
                });
    }

    /**
     * Old convention: private channels have no prefix and public ones carry "public/". "private/x"
     * becomes "x", "public/x" stays unchanged and a bare "x" becomes "public/x". Only the first
     * slash is cut, so "private/a/b" becomes "a/b".
     */
    private String convertChannelName2OldConvention(String channel) {
        if (channel.startsWith("private/")) {
            return channel.substring(channel.indexOf("/") + 1);
        }
        if (channel.startsWith("public/")) {
            return channel;
        }
        return "public/" + channel;
    }

    /**
     * Reverse mapping used for reporting: "private/x" stays unchanged, "public/x" becomes "x" and
     * a bare "x" becomes "private/x". Converting "news" to old and then back to new gives "news"
     * again.
     */
    private String convertChannelName2newConvention(String channel) {
        if (channel.startsWith("private/")) {
            return channel;
        }
        if (channel.startsWith("public/")) {
            return channel.substring(channel.indexOf("/") + 1);
        }
        return "private/" + channel;
    }

    public void subscribe(String channel, Callback callback) {
        subscribe(channel, false, callback);
    }

    /**
     * Unless remoteOnly is set, the channel is added to the stored set in old convention and the
     * installation is updated; public or unprefixed names are also subscribed as Firebase topics.
     * A notification channel named after it is created either way, then EventRouter subscribes.
     * With realtime off the call does nothing.
     */
    public void subscribe(final String channel, final boolean remoteOnly, final Callback callback) {
        if (isDisabledSdk())
            return;

        if (!isEnabledRealtime())
            return;

        final String cname = channel;

        if (!remoteOnly) {
            HashSet<String> newChannels = new HashSet<>(Arrays.asList(channels));
            newChannels.add(convertChannelName2OldConvention(channel));
            PushPrefs.saveChannels(getApplicationContext(), newChannels);

            channels = newChannels.toArray(new String[newChannels.size()]);
            updateInstallation(new HashMap<String, Object>());

            if (channel.startsWith("public/") || !channel.startsWith("private/")) {
                // only public topics is sent to Firebase cloud messaging
                ChabokFirebaseMessaging.subscribe(channel);
            }
        }

        createOrUpdateNotificationChannel(cname, ChabokFirebaseMessaging.toDisplayName(channel));

        EventRouter.getInstance(getApplicationContext()).subscribeChannel(channel, remoteOnly, callback);
    }

    /**
     * Undoes subscribe: it removes the stored name and updates the installation. It drops the
     * Firebase topic for public or unprefixed names, deletes the notification channel and
     * unsubscribes in EventRouter. There is no remote-only mode here.
     */
    public void unsubscribe(final String channel, final Callback callback) {
        if (isDisabledSdk())
            return;

        if (!isEnabledRealtime())
            return;

        HashSet<String> newChannels = new HashSet<>(Arrays.asList(channels));

        newChannels.remove(convertChannelName2OldConvention(channel));
        PushPrefs.saveChannels(getApplicationContext(), newChannels);

        channels = newChannels.toArray(new String[newChannels.size()]);

        updateInstallation(new HashMap<String, Object>());

        if (channel.startsWith("public/") || !channel.startsWith("private/")) {
            // only public topics is sent to Firebase cloud messaging
            ChabokFirebaseMessaging.unsubscribe(channel);
        }

        if (this.hasNotificationChannel(channel)) {
            this.deleteNotificationChannel(channel);
        }

        EventRouter.getInstance(getApplicationContext()).unsubscribeChannel(channel, callback);
    }

    /**
     * The default source "+" is passed straight to EventRouter.
     */
    public void subscribeEvent(final String event, final Callback callback) {
        subscribeEvent(event, "+", false, callback);
    }

    public void subscribeEvent(final String event, final boolean persist, final Callback callback) {
        subscribeEvent(event, "+", persist, callback);
    }

    public void subscribeEvent(final String event, final String source, final Callback callback) {
        subscribeEvent(event, source, false, callback);
    }

    public void subscribeEvent(final String event, final String source, final boolean persist,
                               final Callback callback) {
        if (isDisabledSdk())
            return;

        if (!isEnabledRealtime())
            return;

        EventRouter.getInstance(getApplicationContext()).subscribeEvent(event, source, persist, callback);
    }

    public void unsubscribeEvent(final String event, final Callback callback) {
        unsubscribeEvent(event, "+", callback);
    }

    public void unsubscribeEvent(final String event, final String source, final Callback callback) {
        if (isDisabledSdk())
            return;

        if (!isEnabledRealtime())
            return;

        EventRouter.getInstance(getApplicationContext()).unsubscribeEvent(event, source, callback);
    }

    public void track(final String eventName) {
        track(eventName, (Bundle) null);
    }

    public void track(final String eventName, Bundle payload) {
        track(eventName, payload, null);
    }

    /**
     * Rejects a null or empty name through the callback. Otherwise it converts Datetime values in
     * the payload in place and emits the event; the callback is not called on success.
     */
    private void track(final String eventName, JSONObject payload, final Callback<String> callback) {
        if (isDisabledSdk())
            return;

        if (eventName == null) {
            String errorMessage = "eventName is null, please provide an eventName.";
            PushLogger.error(TAG, errorMessage);
            if (callback != null) {
                callback.onFailure(new IllegalArgumentException(errorMessage));
            }
            return;
        }

        if (eventName.isEmpty()) {
            PushLogger.error(TAG, "eventName is empty, please provide an eventName.");
            if (callback != null) {
                callback.onFailure(new IllegalArgumentException("eventName is null, please provide an eventName."));
            }
            return;
        }

        JSONObject meta = prepareMetaData(payload);

        /// emit the event
        trackInternal(eventName, payload, meta);
    }

    /**
     * The Bundle form collects Datetime meta, then converts the payload through
     * PushPrefs.toJsonObject before emitting.
     */
    private void track(final String eventName, Bundle payload, final Callback<String> callback) {
        if (isDisabledSdk())
            return;

        if (eventName == null) {
            String errorMessage = "eventName is null, please provide an eventName.";
            PushLogger.error(TAG, errorMessage);
            if (callback != null) {
                callback.onFailure(new IllegalArgumentException(errorMessage));
            }
            return;
        }

        if (eventName.isEmpty()) {
            PushLogger.error(TAG, "eventName is empty, please provide an eventName.");
            if (callback != null) {
                callback.onFailure(new IllegalArgumentException("eventName is null, please provide an eventName."));
            }
            return;
        }

        JSONObject meta = prepareMetaData(payload);
        JSONObject data = PushPrefs.toJsonObject(payload);

        /// emit the event
        trackInternal(eventName, data, meta);
    }

    public void track(final String eventName, JSONObject payload) {
        track(eventName, payload, null);
    }

    /**
     * Adds isRevenue, value and an optional currency to event.data, changing it when present, and
     * tracks it under eventName. A null event is only logged.
     */
    public void trackPurchase(final String eventName, ChabokEvent event) {
        // Check revenue
        if (event == null) {
            String errorMessage = "chabokEvent is null, please provide a revenue";
            PushLogger.error(TAG, errorMessage);
            return;
        }

        if (event.revenue < 0) {
            String errorMessage = "Could not track event, Invalid amount";
            PushLogger.error(TAG, errorMessage);
        }

        JSONObject payload = new JSONObject();
        try {
            payload = event.data == null ? new JSONObject() : event.data;
            payload.put("isRevenue", true);
            payload.put("value", event.revenue);

            if (event.currency != null)
                payload.put("currency", event.currency);

            JSONObject meta = prepareMetaData(payload);

            /// emit the event
            trackInternal(eventName, payload, meta);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks the amount under the event name "Purchase", without a currency.
     */
    public void trackRevenue(final double revenue) {
        trackPurchase("Purchase", new ChabokEvent(revenue));
    }

    /**
     * The event body is {id, createdAt, __meta?, data?, influence?}, and meta is attached only
     * together with a payload. Influence data from InfluenceTracker is added when present, with
     * "direct" set only when true. It is sent as a persisted track event, and without an
     * installation id it waits for CONNECTED.
     */
    private void trackInternal(String eventName, JSONObject payload, JSONObject meta) {
        // publish the event
        final JSONObject data = new JSONObject();
        try {
            data.put("id", UUID.randomUUID().toString());
            data.put("createdAt", System.currentTimeMillis());
            if (payload != null) {
                if (meta != null) {
                    data.put(META_DATA, meta);
                }
                data.put("data", payload);
            }

            /// add influence into event
            JSONObject kampaign = InfluenceTracker.getInfluenceData();
            if (kampaign != null) {
                if (InfluenceTracker.isDirect()) {
                    kampaign.put("direct", InfluenceTracker.isDirect());
                }
                data.put("influence", kampaign);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String event = eventName;

        if (getInstallationId() == null) {
            eventBus.register(new Object() {
                public void onEvent(ConnectionStatus status) {
                    if (status == ConnectionStatus.CONNECTED) {
                        emit(EventType.track, event, getInstallationId(), data, true, false);
                        eventBus.unregister(this);
                    }
                }
            });
            return;
        }

        PushLogger.debug(TAG, "Track event: " + event);
        emit(EventType.track, event, getInstallationId(), data, true, false);
    }

    public void updateNotificationSettings(String channel, String sound, boolean alert) {
        if (notificationSettings == null) {
            notificationSettings = new JSONObject();
        }

        JSONObject channelData = new JSONObject();

        // Replaces the whole entry for this channel, persists all settings as JSON and sends them
        // through an installation update.
        notificationSettings.remove(channel);

        try {
            channelData.put("sound", sound);
            channelData.put("alert", alert);
            notificationSettings.put(channel, channelData);

            getSharedPreferences().edit().putString("notificationSettings",
                    notificationSettings.toString()).apply();

            HashMap<String, Object> installationUpdate = new HashMap<>();

            HashMap<String, HashMap> notificationSettings = getNotificationSettings();
            if (notificationSettings != null) {
                installationUpdate.put("notificationSettings", notificationSettings);
            }

            updateInstallation(installationUpdate);
        } catch (JSONException e) {
            PushLogger.logException(TAG, e.getMessage(), e);
        }
    }

    /**
     * Returns without calling the callback when no installation id exists locally. On success the
     * callback receives the local installation object, not the server result.
     */
    private void deleteInstallation(final Callback callback) {
        final Installation installation = new Installation(getApplicationContext());
        if (installation.getId() == null) {
            PushLogger.warn(TAG, "------ Warning : Device was unregistered before!! -------");
            return;
        }

        ApiClient.deleteInstallation(installation, new Callback() {
            @Override
            public void onFailure(Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(throwable);
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (callback != null) {
                    callback.onSuccess(installation);
                }
            }
        });
    }

    /**
     * Clears local user state. With reregister false it also deletes the installation on the
     * server and forgets the device token and installation id; with true those two are kept. Both
     * paths remove the user id, topics, caches and the subscription flag, reset channels to
     * default and tell PushService to disconnect.
     */
    private void unregister(boolean reregister) {
        if (!reregister) {
            deleteInstallation(new Callback<Installation>() {
                @Override
                public void onSuccess(Installation installation) {
                    PushLogger.warn(TAG, "Deleted " + installation.getId() + ": " + installation);
                }

                @Override
                public void onFailure(Throwable e) {
                    PushLogger.error(TAG, "Delete Error " + e);
                }
            });
        }
        // Removes the user id under the SecureStore-derived form of the same key literal that
        // _register passes to putSecure.
        SharedPreferences pref = PushPrefs.getPrefs(context);
        String uIdKey = SecureStore.keyOf("757365724964");
        pref.edit().remove(uIdKey).apply();

        // The guest id is removed when none is stored, when the user id is unknown, or when the
        // user being cleared is the guest.
        try {
            if (
                    getGuestUserId() == null || userId.getValue() == null ||
                            userId.getValue().equalsIgnoreCase(getGuestUserId())
            ) {
                getSharedPreferences().edit().remove("CHK_GUI").apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!reregister) {
            getSharedPreferences().edit().remove("deviceToken").apply();
            getSharedPreferences().edit().remove("installationId").apply();
        }



        PushPrefs.getPrefs(getApplicationContext()).edit().remove("topics").apply();

        getSharedPreferences().edit().remove("subscriptionDirty").apply();

        getSharedPreferences().edit().remove("offlineCache").apply();

        getSharedPreferences().edit().remove("pendingInAppMsgs").apply();

        getSharedPreferences().edit().remove("dataCache").apply();

        // The channel list goes back to the single default channel; _register then merges in any
        // extra channels.
        channels = new String[]{"default"};

        PushService.sendAction(getApplicationContext(), "DISCONNECT");
    }

    private synchronized void updateDeviceToken(DeviceToken deviceToken) {
        updateDeviceToken(deviceToken, null);
    }

    /**
     * Sends only the token fields: createdAt, userId, installationId, deviceType "android", the
     * token and the optional error and status. It needs a user id, a non-empty token and a stored
     * installation id; otherwise the callback, if any, receives the failure.
     */
    private synchronized void updateDeviceToken(DeviceToken deviceToken, final Callback deviceTokenCallback) {
        if (AdpPushClient.isDisabledSdk()) {
            return;
        }

        if (userId.getValue() == null) {
            String errorMessage = "userId not initialized yet";
            PushLogger.error(TAG, errorMessage);
            if (deviceTokenCallback != null) {
                deviceTokenCallback.onFailure(new Throwable(errorMessage));
            }
            return;
        }

        if (deviceToken == null || TextUtils.isEmpty(deviceToken.getToken().getValue())) {
            String errorMessage = "updateDeviceToken: token is empty";
            PushLogger.error(TAG, errorMessage);
            if (deviceTokenCallback != null) {
                deviceTokenCallback.onFailure(new Throwable(errorMessage));
            }
            return;
        }

        if (get().getInstallationId() == null) {
            String errorMessage = "Not initialized yet to update device token...";
            PushLogger.error(TAG, errorMessage);
            if (deviceTokenCallback != null) {
                deviceTokenCallback.onFailure(new Throwable(errorMessage));
            }
            return;
        }

        final HashMap<String, Object> params = new HashMap<>();

        long createdAt = System.currentTimeMillis();
        String userId = getUserId();
        String installationId = getInstallationId();
        HashMap<String, Object> tokenError = null;

        if (deviceToken.getErrorMessage() != null) {
            tokenError = new HashMap<>();
            tokenError.put("code", deviceToken.getErrorCode());
            tokenError.put("message", deviceToken.getErrorMessage());
        }

        params.put("createdAt", createdAt);
        params.put("userId", userId);
        params.put("installationId", installationId);
        params.put("deviceType", "android");
        params.put("deviceToken", deviceToken.getToken().getValue());

        if (tokenError != null) {
            params.put("tokenError", tokenError);
        }
        if (deviceToken.getStatus() != null) {
            params.put("tokenStatus", deviceToken.getStatus());
        }

        ApiClient.updateDeviceToken(params, deviceTokenCallback);
    }

    /**
     * Fire-and-forget form: its callback ignores both outcomes.
     */
    private void updateInstallation(Map<String, Object> params) {
        updateInstallation(params, new Callback<Installation>() {
            @Override
            public void onSuccess(Installation installation) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    /**
     * Posts UpdatingInstallation, then adds launch flags, realtime state, unique id, session and
     * token ids, operator, queued fallback events and cached user info to the caller's map, which
     * is changed. It then sends the map with the current channels.
     */
    private void updateInstallation(final Map<String, Object> params,
                                    final Callback<Installation> callback) {

        eventBus.post(ChabokCommunicateStatus.UpdatingInstallation);
        final Installation installation = new Installation(getApplicationContext());
        installation.setAppId(getAppId());
        installation.setSdkVersion(SDK_VERSION);
        installation.setUserId(getSecureUserId());
        installation.setChannels(channels);
        params.put("launched", isLaunched);
        params.put("newInstall", isNewInstall);
        params.put("launchTime", getAppLaunchTime());
        params.put("realtime", isEnabledRealtime());

        if (getLastAppLaunchTime() > 0) {
            params.put("lastLaunchTime", getLastAppLaunchTime());
        }

        String uniqueId = getUniqueID();

        if (uniqueId != null && !uniqueId.isEmpty()) {
            params.put("uniqueId", uniqueId);
        }

        try {
            String appSessionId = PushPrefs.getAppSessionId(context);
            if (appSessionId != null) {
                params.put("appSessionId", appSessionId);
            } else {
                params.put("appSessionId", "INVALID");
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        params.put("appTokenId", PushPrefs.getAppTokenId(context));
        params.put("mobileOperator", PushPrefs.getMobileOperator(context));

        JSONArray eventData = communicateFallbackMachine.getEventData();
        if (eventData != null)
            params.put("eventData", eventData);

        if (userInfo != null && !userInfo.isEmpty()) {
            params.put("userInfo", userInfo);
        }

        updateInstallation(installation, params, callback);
    }

    /**
     * Runs ApiClient.updateInstallation from the AsyncTask pool with an InstallationCallback bound
     * to the task.
     */
    private void updateInstallation(final Installation installation, final Map<String, Object> params,
                                    final Callback<Installation> callback) {

        (new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... v) {

                ApiClient.updateInstallation(
                        installation,
                        params,
                        installation.getKey(),
                        new InstallationCallback(this)
                );

                return true;
            }

            @Override
            protected void onPostExecute(final Boolean success) {
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
    }

    /**
     * Sends the user id and code to ApiClient for verification; does nothing when the SDK is
     * disabled.
     */
    public void verifyUserCode(String userId, String code, Callback verifyUserCode) {
        if (isDisabledSdk())
            return;

        Map<String, String> payload = new HashMap<>();
        payload.put("userId", userId);
        payload.put("code", code);

        ApiClient.verifyUserCode(userId, code, verifyUserCode);
    }

    /**
     * Sets an exact elapsed-realtime wakeup alarm 170000 ms (2 min 50 s) ahead; from API 19
     * setExact is used because set() is inexact there. The alarm fires the service intent from
     * getBackgroundIntent and replaces any earlier alarm for the same PendingIntent.
     */
    private void startBackgroundTimer() {

        AlarmManager am =
                (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        if (am == null) return;

        PendingIntent pi = getBackgroundIntent();
        if (Build.VERSION.SDK_INT < 19) {
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + 170000, pi);
        } else {
            am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + 170000, pi);
        }

    }

    /*INTERNAL METHODS*/

    private void cleanData() {
        // Wipes every entry in the library's preference file, including ids, tokens, counters and
        // caches.
        getSharedPreferences().edit().clear().apply();
    }

    /**
     * Returns the static context, which is null until setApplicationContext runs.
     */
    final Context getApplicationContext() {
        return context;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * All persistent state of this class goes through the PushPrefs preference file for this
     * context.
     */
    SharedPreferences getSharedPreferences() {
        return PushPrefs.getPrefs(getApplicationContext());
    }

    /**
     * Off by default.
     */
    public boolean deliveryTopicEnabled() {
        return getSharedPreferences().getBoolean("deliveryTopicEnabled", false);
    }

    public AdpPushClient disableDeliveryTopic() {
        getSharedPreferences().edit().putBoolean("deliveryTopicEnabled", false).apply();
        return this;
    }

    public AdpPushClient enableDeliveryTopic() {
        getSharedPreferences().edit().putBoolean("deliveryTopicEnabled", true).apply();
        return this;
    }

    public ChabokNotificationAction getLastNotificationAction() {
        return lastNotificationAction;
    }

    public ChabokNotification getLastNotificationData() {
        return lastNotificationData;
    }

    /**
     * getInstance is called for its side effects and its result is thrown away before the static
     * received-status lookup; the callback runs synchronously.
     */
    private void isReceivedMessage(final String postId, Callback callback) {
        EventRouter.getInstance(getApplicationContext());
        callback.onSuccess(EventRouter.getReceivedStatus(postId));
    }

    /**
     * Adds the id to the recent set and writes the whole set back to prefs so validateAndPopulate
     * can reload it after a restart. It returns false for an id already present.
     */
    boolean addNotifiedMessage(String id) {
        boolean added = notifs.add(id);
        getSharedPreferences().edit()
                .putStringSet("notifs", new HashSet<>(Arrays.asList(notifs.toArray(new String[notifs.size()]))))
                .apply();
        return added;
    }

    /**
     * Runs from the constructor. It requires the static context, username, password and appId
     * (apiKey may be null) and stores the secrets with putSecure. It then reloads channels,
     * notification settings and recent message ids from prefs, works out isNewInstall and records
     * installDate on the first run.
     */
    private void validateAndPopulate(String appId, String apiKey, String username,
                                     String password) {

        if (context == null) {
            // fail
            throw new IllegalArgumentException("No Context passed, Please call AdpPushClient.setApplicationContext(getApplicationContext()) " +
                    "method before Chabok init method.");
        }

        if (username == null) {
            throw new IllegalArgumentException("Please provide your username");
        } else {
            PushPrefs.putSecure(getApplicationContext(), SecureValue.of(username), "757365726e616d65");
        }
        if (password == null) {
            throw new IllegalArgumentException("Please provide your password");
        } else {
            PushPrefs.putSecure(getApplicationContext(), SecureValue.of(password), "70617373776f7264");
        }

        if (appId == null) {
            throw new IllegalArgumentException("Pleas provide your application ID");
        }

        // Anything after the first slash is dropped. For example, "app/123" becomes "app" with a
        // log line about the removed sender id, while "a/b/c" becomes "a" without the log line.
        String[] tokens = appId.split("/");
        if (tokens.length > 1) {
            appId = tokens[0];

            if (tokens.length == 2)
                PushLogger.info(PushLogger.libTag, "SenderId is removed from Chabok SDK v3.0.0. Remove it from appId.");
        }

        this.apiKey = apiKey;
        this.appId = appId;

        PushPrefs.putSecure(getApplicationContext(), SecureValue.of(this.appId), "6170706c69636174696f6e4964");

        Set<String> chans = new HashSet<>(Arrays.asList(channels));
        // Stored topics replace the in-memory channels; the current {"default"} array is the
        // fallback when nothing is stored.
        Set<String> topics = PushPrefs.getPrefs(getApplicationContext()).getStringSet("topics", chans);
        channels = topics.toArray(new String[topics.size()]);

        // load notification settings to subsequent installation update
        String ns = getSharedPreferences().getString("notificationSettings", null);
        if (ns != null) {
            try {
                notificationSettings = new JSONObject(ns);
            } catch (JSONException e) {
                PushLogger.logException(TAG, e.getMessage(), e);
            }
        }

        // reload last status of whether a message was notified
        Set<String> recentMessages = getSharedPreferences().getStringSet("notifs", null);
        if (recentMessages != null) {
            notifs.addAll(recentMessages);
        }

        // Counts as a new install until something sets chabokInstallation in prefs; this class
        // only reads that flag.
        isNewInstall = !getSharedPreferences().getBoolean("chabokInstallation", false);

        // installDate is fixed on the first run and reused afterwards.
        installDate = getSharedPreferences().getLong("installDate", -1);

        if (installDate == -1) {
            installDate = System.currentTimeMillis();
            getSharedPreferences().edit().putLong("installDate", installDate).apply();
        }
    }

    private String getDeviceManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        PushLogger.debug("deviceMan", "" + manufacturer);
        return manufacturer;
    }

    /**
     * Needs a resumed activity and returns null otherwise. It starts from the display metrics,
     * then prefers the real size through reflection: getRawWidth and getRawHeight before API 17,
     * getRealSize from 17. It keeps the metric values if reflection fails; for example, a 1080 by
     * 2340 panel gives "1080x2340".
     */
    private String getDeviceScreenResolution() {
        if (currentActivity == null || currentActivity.get() == null)
            return null;
        WindowManager windowService = currentActivity.get().getWindowManager();
        Display display = windowService.getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        if (Build.VERSION.SDK_INT < 17) {
            try {
                Method getRawWidth = Display.class.getMethod("getRawWidth");
                Method getRawHeight = Display.class.getMethod("getRawHeight");
                width = (Integer) getRawWidth.invoke(display);
                height = (Integer) getRawHeight.invoke(display);
            } catch (Exception ignored) {
            }
        }
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                width = realSize.x;
                height = realSize.y;
            } catch (Exception ignored) {
            }
        }
        return width + "x" + height;
    }

    /**
     * True when at least one activity resolves the intent with MATCH_DEFAULT_ONLY.
     */
    private boolean isCallable(Intent intent) {
        List<ResolveInfo> list = getApplicationContext().getPackageManager().queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * A null or empty title or message falls back to the built-in text literals, with appName put
     * into the message through %s, before the guide dialog is shown.
     */
    public void showProtectedAppSettings(Activity currentActivity, String appName, String title, String message) {
        if (isDisabledSdk())
            return;

        title = (title == null || title.isEmpty()) ? "\u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0647\u0627\u06cc \u0645\u062d\u0627\u0641\u0638\u062a \u0634\u062f\u0647" : title;
        message = (message == null || message.isEmpty()) ?
                String.format("\u0628\u0631\u0646\u0627\u0645\u0647 %s \u0628\u0631\u0627\u06cc \u06a9\u0627\u0631\u06a9\u0631\u062f \u062f\u0631\u0633\u062a \u0645\u06cc\u200c\u0628\u0627\u06cc\u0633\u062a \u062f\u0631 \u0644\u06cc\u0633\u062a \u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0647\u0627\u06cc \u0645\u062d\u0627\u0641\u0638\u062a \u0634\u062f\u0647 \u0641\u0639\u0627\u0644 \u0634\u0648\u062f.%n"
                        , appName) : message;
        showGuide(currentActivity, title, message);
    }

    /**
     * Shows the dialog unless the user has ticked its checkbox; that skip flag lives in a separate
     * ProtectedApps preference file. If the vendor settings activity cannot be resolved, the flag
     * is set so the check is not repeated. The positive button opens that settings screen and the
     * negative button only closes the dialog.
     */
    private void showGuide(Activity activity, String title, String message) {
        SharedPreferences preferences = activity
                .getSharedPreferences("ProtectedApps", Context.MODE_PRIVATE);
        boolean skipMessage = preferences.getBoolean("skipProtectedAppsMessage", false);
        if (!skipMessage) {
            final SharedPreferences.Editor editor = preferences.edit();
            Intent intent = new Intent();
            intent.setClassName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity");
            if (isCallable(intent)) {
                CheckBox checkBox = new CheckBox(getApplicationContext());
                checkBox.setTextColor(Color.BLACK);
                checkBox.setText("     \u062f\u06cc\u06af\u0631 \u0627\u06cc\u0646 \u067e\u06cc\u0627\u0645 \u0631\u0627 \u0646\u0634\u0627\u0646 \u0646\u062f\u0647");
                // The checkbox saves its state on every change, so unticking it after ticking
                // clears the skip flag again.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton b, boolean checked) {
                        editor.putBoolean("skipProtectedAppsMessage", checked);
                        editor.apply();
                    }
                });
                new AlertDialog.Builder(activity)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(title)
                        .setMessage(message)
                        .setView(checkBox)
                        .setPositiveButton("\u0628\u0631\u0648 \u0628\u0647 \u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0647\u0627\u06cc \u0645\u062d\u0627\u0641\u0638\u062a \u0634\u062f\u0647",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        huaweiProtectedApps();
                                    }
                                })
                        .setNegativeButton("\u0644\u063a\u0648", null)
                        .show();
            } else {
                editor.putBoolean("skipProtectedAppsMessage", true);
                editor.apply();
            }
        }
    }

    /**
     * Starts the settings activity through a shell "am start" command, adding --user with this
     * user's serial number from API 17; IO failures are ignored.
     */
    private void huaweiProtectedApps() {
        try {
            String cmd;
            if (Build.VERSION.SDK_INT >= 17) {
                cmd = "am start -n com.huawei.systemmanager/.optimize.process.ProtectActivity --user " + getUserSerial();
            } else {
                cmd = "am start -n com.huawei.systemmanager/.optimize.process.ProtectActivity";
            }
            Runtime.getRuntime().exec(cmd);
        } catch (IOException ignored) {
        }
    }

    /**
     * Reads the calling user's serial number by reflection through Process.myUserHandle and
     * UserManager.getSerialNumberForUser. It returns an empty string when the service is
     * unavailable, the serial is null or reflection fails.
     */
    private String getUserSerial() {
        Object userManager = getApplicationContext().getSystemService(Context.USER_SERVICE);
        if (null == userManager) return "";

        try {
            Method myUserHandleMethod = android.os.Process.class.getMethod("myUserHandle");
            Object myUserHandle = myUserHandleMethod.invoke(android.os.Process.class);
            Method getSerialNumberForUser = userManager.getClass().getMethod("getSerialNumberForUser", myUserHandle.getClass());
            Long userSerial = (Long) getSerialNumberForUser.invoke(userManager, myUserHandle);
            if (userSerial != null) {
                return String.valueOf(userSerial);
            } else {
                return "";
            }
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (InvocationTargetException e) {
        } catch (IllegalAccessException e) {
        }
        return "";
    }

    /**
     * Reads the user id that _register stores with the same key literal.
     */
    private SecureValue getSecureUserId() {
        SecureValue userId = PushPrefs.getSecureValue(getApplicationContext(), "757365724964");
        return userId;
    }

    /**
     * Decrypts the guest id stored under CHK_GUI; returns null when none is stored.
     */
    private String getGuestUserId() {
        Object encoded = getSharedPreferences().getString("CHK_GUI", null);
        if (encoded != null)
            return SecureStore.decrypt(context, (String) encoded);
        else
            return null;
    }

    /**
     * Installer package name of this app, or "notSet" when none is recorded or the lookup fails.
     */
    private String getInstallSource() {
        try {
            if (context != null && context.getPackageManager() != null) {
                PackageManager pm = context.getPackageManager();
                if (context.getPackageName() != null) {
                    String installerPackageName = pm.getInstallerPackageName(context.getPackageName());
                    if (installerPackageName != null) {
                        return installerPackageName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "notSet";
    }

    /**
     * Fills the same fields as updateRegistration's installation: app id, SDK version, secure user
     * id and current channels.
     */
    private Installation getInstallationModel() {
        final Installation installation = new Installation(getApplicationContext());
        installation.setAppId(getAppId());
        installation.setSdkVersion(SDK_VERSION);
        installation.setUserId(getSecureUserId());
        installation.setChannels(channels);

        return installation;
    }

    private long getRawInstallReferrerClickTs() {
        long ts = 0;
        try {
            ts = getSharedPreferences().getLong(
                    "CHK_RAW_INSTALL_REF_CLICK_TS_L",
                    0
            );
        } catch (NumberFormatException e) {
            PushLogger.logException("PushLibrary", "Exception happen to get RawInstallRefClickTs", e);
        }
        return ts;
    }

    private String getRawInstallReferrer() {
        String encrypted = getSharedPreferences().getString(
                "CHK_RAW_INSTALL_REFERRER",
                null
        );

        if (encrypted == null) {
            return null;
        }

        return SecureStore.decrypt(context, encrypted);
    }

    /**
     * Previous launch timestamp captured by updateLaunchStats: 0 before the first foreground, -1
     * after the very first launch.
     */
    public long getLastAppLaunchTime() {
        return lastLaunchTime;
    }

    /**
     * Runs on the first foreground of a process. It saves the previous launch time into
     * lastLaunchTime, increments the launch count and stores now as the current launch time; for
     * example, a stored count of 4 becomes 5. Count and time are written with two separate apply()
     * calls.
     */
    private void updateLaunchStats() {
        lastLaunchTime = getSharedPreferences().getLong(APPLICATION_LAUNCH_TS, -1);

        int al = getSharedPreferences().getInt(APPLICATION_LAUNCH, 0);

        getSharedPreferences().edit().putInt(
                APPLICATION_LAUNCH, ++al).apply();
        getSharedPreferences().edit().putLong(
                APPLICATION_LAUNCH_TS, System.currentTimeMillis()).apply();

        isLaunched = true;
    }

    /**
     * ANDROID_ID from Settings.Secure; may be null.
     */
    private String getUniqueID() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * URL-decodes the raw referrer and splits it into a parameter map; for example,
     * "utm_source=a&utm_medium=b" gives {utm_source=a, utm_medium=b}. If decoding fails, including
     * when no referrer is stored, the literal "malformed" is parsed instead. A repeated parameter
     * keeps its last value in the map.
     */
    private Map<String, String> getRawInstallReferrerParams() {
        String referrer = "malformed";
        String referrerToParse = getRawInstallReferrer();
        try {
            referrer = URLDecoder.decode(referrerToParse, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            PushLogger.debug(PushLogger.libTag, "Referrer decoding failed due to UnsupportedEncodingException. Message: (" + e.getMessage() + ")");
        } catch (IllegalArgumentException u) {
            PushLogger.debug(PushLogger.libTag, "Referrer decoding failed due to IllegalArgumentException. Message: (" + u.getMessage() + ")");
        } catch (Exception w) {
            PushLogger.debug(PushLogger.libTag, "Referrer decoding failed. Message: (" + w.getMessage() + ")");
        }
        PushLogger.verbose(PushLogger.libTag, "Referrer to parse (" + referrer + ")");

        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        sanitizer.setUnregisteredParameterValueSanitizer(UrlQuerySanitizer.getAllButNulLegal());
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.parseQuery(referrer);

        Map<String, String> params = new HashMap<>();
        List<UrlQuerySanitizer.ParameterValuePair> paramList = sanitizer.getParameterList();
        for (UrlQuerySanitizer.ParameterValuePair pair : paramList) {
            params.put(pair.mParameter, pair.mValue);
        }
        return params;
    }
}

/*
 * Sets up the push client and any stored session at start, offers posting to the main thread,
 * works out once per process whether this launch follows an update, and passes user details to the
 * marketing service. onCreate calls super first, which injects prefs, commonServiceProxy and
 * apiProvider, and every later method relies on them. isShowNewFeatures only means something after
 * activityOnCreateCalled has run, since previousVersion stays 0 until then.
 */
package ir.zennetro.mybook.core;

import android.os.Handler;
import android.os.Looper;

import com.lorredex.push.AdpPushClient;
import com.lorredex.push.config.Environment;
import com.webengage.sdk.android.User;
import com.webengage.sdk.android.WebEngage;

import dagger.hilt.android.HiltAndroidApp;

import javax.inject.Inject;

import ir.privazo.apiprovider.ApiProviderImpl;
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.generics.base.MservicesActivity;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.Prefs;
import ir.zennetro.mybook.BuildConfig;
import unnamed.AccountInfo;
import unnamed.ApiProvider;
import unnamed.ServiceHolder;
import unnamed.SessionUtils;

/**
 * The version-10 application. It keeps the version the app ran at before this launch (for the
 * new-features dialog), a handler on the main thread, and hands the signed-in user's details and
 * settings to the marketing service.
 */
@HiltAndroidApp
public class MyBookApplication extends Hilt_MyBookApplication {
    public static final Handler applicationHandler = new Handler(Looper.getMainLooper());
    /** The version code the app ran at before this launch; 0 on a first install. */
    public static int previousVersion;
    private static final String PREFS_LAST_VERSION_CODE = "PREFS_LAST_VERSION_CODE";
    private static MyBookApplication instance;

    @Inject
    public Prefs prefs;
    @Inject
    public CommonServiceProxy commonServiceProxy;
    @Inject
    public ApiProvider apiProvider;
    @Inject
    public EventFlowBus events;

    private boolean activityCreated;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        // The push client's set-up, where its own messages ask for it: the application's onCreate,
        // the context first, before any activity resumes.
        AdpPushClient.setApplicationContext(this);
        AdpPushClient.configureEnvironment(Environment.PRODUCTION);
        AdpPushClient.get().addNotificationHandler(new ServiceHolder(this));
        // A session kept from an earlier run goes with every request from the start.
        String session = commonServiceProxy.getSession();
        // A null or empty session registers nothing, so requests start without one.
        if (session != null && !session.isEmpty()) {
            ((ApiProviderImpl) apiProvider).registerSession(String.valueOf(BuildConfig.VERSION_CODE), BuildConfig.VERSION_NAME,
                "android-" + BuildConfig.FLAVOR_app, session);
        }
    }

    public static MyBookApplication getInstance() {
        return instance;
    }

    public static void runOnUIThread(Runnable runnable) {
        // This always posts, even when called on the main thread, so the runnable runs after the
        // current message and not at once.
        applicationHandler.post(runnable);
    }

    public static void runOnUIThread(Runnable runnable, long delayMillis) {
        applicationHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Called by each activity before its own onCreate. The first call of a launch records the
     * version the app last ran at and stores the current one; after an update the new-features
     * indicator is set for the main screen.
     */
    public void activityOnCreateCalled() {
        // The flag belongs to the instance and is never reset, so only the first activity of a
        // process reads and rewrites the stored version.
        if (activityCreated) return;
        activityCreated = true;
        // This read must come before the write below: writing first would make previousVersion
        // equal the current code and hide every update. With current code 100: a stored 95 gives
        // true and sets the indicator; a stored 0 (fresh install) or 100 gives false; a stored 105
        // after a downgrade gives false, and 100 is stored.
        previousVersion = prefs.sharedPreferences.getInt(PREFS_LAST_VERSION_CODE, 0);
        if (isShowNewFeatures()) {
            prefs.sharedPreferences.edit().putBoolean("NEW_FEATURES_INDICATOR", true).apply();
        }
        prefs.sharedPreferences.edit().putInt(PREFS_LAST_VERSION_CODE, BuildConfig.VERSION_CODE).apply();
    }

    /** True on the first launch after an update (not after a fresh install). */
    public static boolean isShowNewFeatures() {
        return previousVersion != 0 && previousVersion < BuildConfig.VERSION_CODE;
    }

    /** Hands the signed-in user's id and email to the marketing service. */
    public void sendUserInfo() {
        if (!SessionUtils.isLoggedIn()) return;
        AccountInfo account = commonServiceProxy.getAccountInfo();
        User user = WebEngage.get().user();
        // The account id is sent as its decimal string, and an empty or null e-mail is not sent.
        user.login(String.valueOf(account.id));
        if (account.email != null && !account.email.isEmpty()) {
            user.setEmail(account.email);
        }
    }

    /** Hands the user's settings (the reading desk shown or not) to the marketing service. */
    public void updateUserProfile() {
        // An absent preference counts as shown (true).
        WebEngage.get().user().setAttribute("readingDeskIsOn",
            prefs.sharedPreferences.getBoolean(MservicesActivity.PREFS_SHOW_STUDY_BAR, true));
    }
}

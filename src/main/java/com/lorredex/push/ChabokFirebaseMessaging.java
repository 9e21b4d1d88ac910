/*
 * Receives Firebase Cloud Messaging data messages, turns them into Android notifications, and
 * routes taps, action-button taps and swipe-dismissals back into the app. The static
 * onMessageReceived drops messages meant for another device, cancels notifications on request,
 * skips silent or already-seen messages, and then queues sendNotification on a single-thread
 * executor. sendNotification merges the extras bundle or PushMessage into a
 * NotificationCompat.Builder, picks a channel, and attaches content, delete and action-button
 * PendingIntents that all target ChabokNotificationOpenedReceiver. Those broadcasts come back
 * through handleClickNotification, which classifies them, posts an event on the shared EventBus,
 * records it with InfluenceTracker and launches a URL, broadcast or activity. refreshToken,
 * subscribe and unsubscribe keep the token and the topic subscriptions in step.
 */
package com.lorredex.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.lorredex.push.notification.CollapsedViewBuilder;
import com.lorredex.push.notification.ExpandedViewBuilder;
import com.lorredex.push.service.ChabokNotificationOpenedReceiver;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import badge.BadgeUpdater;
import eventbus.EventBus;

/**
 * The service registers itself on the EventBus when constructed and unregisters in onDestroy, so
 * onEvent receives createNotificationEvent posts only while an instance is alive. Almost all logic
 * is static, so the receiver and the app can call it with any Context and no running service.
 */
public class ChabokFirebaseMessaging extends FirebaseMessagingService {
    public static final String TAG = ChabokFirebaseMessaging.class.getName();

    /**
     * Incremented once per sendNotification call before use, so the first notification id is 1. It
     * is static and in memory only, so each new process counts from 1 again.
     */
    private static int notificationIdCounter;
    /**
     * One thread runs the scheduled sendNotification tasks one at a time, in submission order,
     * away from the calling thread. A slow image download in one task therefore delays every
     * notification queued after it.
     */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private EventBus eventBus = EventBus.getInstance();

    public ChabokFirebaseMessaging() {
        super();
        eventBus.register(this);
    }

    /**
     * Maps a channel path to a readable label by its first two "/" fragments; later fragments are
     * ignored. Examples: "public/news" gives "news"; "private/news" gives "Personal news";
     * "u1/<installationId>" gives "This Device", and because that test runs before the private
     * test, "private/<installationId>" also gives "This Device"; a single fragment "news" comes
     * back as "news"; null gives "UNKNOWN". sendNotification later turns "This Device" into the
     * "default" channel.
     */
    static String toDisplayName(String channelName) {
        if (channelName == null)
            return "UNKNOWN";

        String[] fragments = channelName.split("/");
        String installationId = AdpPushClient.get().getInstallationId();
        String coreUserId = AdpPushClient.get().getUserId();

        if (fragments.length > 1) {
            if (fragments[0].contentEquals("public"))
                return fragments[1];

            if (installationId != null && fragments[1].contentEquals(installationId))
                return "This Device";

            if (fragments[0].contentEquals("private") || (coreUserId != null && fragments[0].contentEquals(coreUserId)))
                return "Personal " + fragments[1];
        }

        return fragments[0];
    }

    /**
     * Works on a copy made through a toString round trip, so removing "type" and "dirty" does not
     * change the caller's map, which handleClickNotification has already posted on the EventBus. A
     * JSON failure is only printed and nothing is recorded.
     */
    private static void trackEvent(JSONObject event) {
        try {
            JSONObject infEvent = new JSONObject(event.toString());
            infEvent.remove("type");
            infEvent.remove("dirty");

            InfluenceTracker.record(infEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the extras bundle first and reads the message's notification JSON only when there are
     * no extras. sendNotification uses the answer to decide whether to apply the big-text style,
     * so it keeps that style from replacing the picture style.
     */
    private static boolean hasMediaUrl(ChabokNotification notification) {
        if (notification.getExtras() != null) {
            return notification.getExtras().containsKey("mediaUrl");
        } else if (notification.getMessage() != null) {
            PushMessage msg = notification.getMessage();

            if (msg.getNotification() != null)
                return msg.getNotification().has("mediaUrl");
        }

        return false;
    }


    /**
     * From API 21 the status bar draws small icons as alpha-only masks, so the silhouette icon is
     * used there and the full-color icon on older versions.
     */
    private static int getNotificationIcon2() {
        boolean whiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        return whiteIcon ? AdpPushClient.get().getNotificationIconSilhouette() : AdpPushClient.get().getNotificationIcon();
    }


    /**
     * Looks the trimmed name up as a drawable in the app's own package. It returns 0 for null, for
     * a name that is exactly one digit, when resources are missing, or when no drawable has that
     * name. Callers take 0 to mean no icon: addActionButtons passes it through and the smallIcon
     * code skips it.
     */
    private static int getDrawableId(String imageName, Context context) {
        if (imageName == null)
            return 0;

        imageName = imageName.trim();
        boolean isDrawableId = imageName != null && !imageName.matches("^[0-9]");

        if (!isDrawableId)
            return 0;

        int resId = 0;
        Resources r = context.getResources();
        if (r != null) {
            String pkgName = context.getPackageName();

            if (pkgName != null)
                resId = r.getIdentifier(imageName, "drawable", pkgName);

            if (resId != 0)
                return resId;
        }

        return 0;
    }

    /**
     * Color.WHITE doubles as the "not set" value: a missing key, blank text, a JSON error or a
     * value that is not six hex digits all return it. "ff0000" becomes "#ff0000" and returns red;
     * "f00" becomes "#f00", fails isHexColor and returns WHITE. sendNotification sets no lights
     * when it gets WHITE, so an explicit "FFFFFF" behaves the same as no color.
     */
    private static int parseLedColor(JSONObject notification) {
        if (notification == null)
            return Color.WHITE;

        try {
            if(!notification.has("ledColor"))
                return Color.WHITE;

            String ledColor = notification.getString("ledColor");

            if (ledColor == null || ledColor.trim().equals(""))
                return Color.WHITE;

            if(!ledColor.startsWith("#")) {
                ledColor = "#" + ledColor;
            }

            if (isHexColor(ledColor))
                return Color.parseColor(ledColor);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Color.WHITE;
    }

    /**
     * Builds the broadcast that fires when the user swipes the notification away; sendNotification
     * passes it to setDeleteIntent. The dismiss flag it carries is what makes
     * handleClickNotification classify the broadcast as Dismissed.
     */
    private static PendingIntent createOpenPendingIntent(Context context, String messageId, String trackId, Bundle extras) {
        Intent openIntent = new Intent(context, ChabokNotificationOpenedReceiver.class);
        // Its own action keeps it apart from the tap's intent, which is built in the same
        // millisecond and so gets the same request code.
        openIntent.setAction("CHABOK_DISMISS_NOTIFICATION");
        openIntent.putExtra("CHABOK_DISMISS_NOTIFICATION", true);
        openIntent.putExtra("messageId", messageId);
        openIntent.putExtra("trackId", trackId);
        // The extras are added after messageId and trackId, so a messageId or trackId key in the
        // bundle replaces those values.
        if(extras != null)
            openIntent.putExtras(extras);

        // The low 28 bits of the clock keep the request code non-negative and different from one
        // millisecond to the next, and the value wraps every 2^28 ms, about 74.6 hours. PendingIntents are
        // matched on request code and intent identity, not on extras, and FLAG_UPDATE_CURRENT
        // gives a matching one the newest extras.
        int requestCode = (int) (System.currentTimeMillis() & 0xfffffff);

        // From API 31 (S) a PendingIntent must declare FLAG_IMMUTABLE or FLAG_MUTABLE, and
        // creating one without either throws when the app targets that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            return PendingIntent.getBroadcast(context, requestCode, openIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            return PendingIntent.getBroadcast(context, requestCode, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * Returns null for every failure instead of throwing: text the pattern rejects, an I/O error,
     * a TLS setup error, or data that BitmapFactory cannot decode. The pattern accepts only
     * lowercase hosts. The cast to HttpsURLConnection throws ClassCastException for http or ftp
     * URLs, so only https URLs can give a bitmap. The download blocks the calling thread, which is
     * the executor thread when the call comes from onMessageReceived.
     */
    private static Bitmap downloadBitmap(String url) {
        try {
            Pattern p = Pattern.compile("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$");
            Matcher m = p.matcher(url);

            if (!m.find())
                return null;

            URL imageUrl = new URL(url);
            HttpsURLConnection conn = (HttpsURLConnection) imageUrl.openConnection();
            conn.setDoInput(true);
            conn.setSSLSocketFactory(new TlsSocketFactory());
            conn.setDoInput(true);
            conn.connect();

            return BitmapFactory.decodeStream(conn.getInputStream());

        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Handles every broadcast built in this class. It accepts only intents marked as a dismissal,
     * an action-button tap or a content tap ("CHABOK_NOTIFICATION", set in sendNotification),
     * posts a ClickedNotification or DismissedNotification event, records it, and then asks
     * AdpPushClient.notificationOpened whether to go on. Dismissals stop there; button taps
     * rebroadcast under the button id, taps with a clickUrl open it, and any other tap starts the
     * activity that getNotifActivityClass picks.
     */
    public static void handleClickNotification(Context context, Intent intent) {
        // The time is taken before any other work, so actionTs records when the broadcast arrived.
        long curTime = System.currentTimeMillis();

        if (!(isDismissIntent(intent) || (intent != null && intent.getBooleanExtra("CHABOK_ACTION_BUTTON", false)) || (intent != null && intent.hasExtra("CHABOK_NOTIFICATION")))) {
            PushLogger.debug(PushLogger.libTag, "----> It's not chabok intent :/ = " + intent);
            return;
        }

        ChabokNotificationAction action = new ChabokNotificationAction();
        ChabokCommunicateEvent event;

        // The delete and button intents also receive the content intent's extras, including the
        // "CHABOK_NOTIFICATION" flag, so the dismiss test has to come first and the button test
        // second; in the other order every broadcast would be classified as Opened.
        if (isDismissIntent(intent)) {
            action.type = ChabokNotificationAction.ActionType.Dismissed;
            PushLogger.debug(PushLogger.libTag, "----> Notification dismissed " + intent.getExtras());
        } else if (intent != null && intent.getBooleanExtra("CHABOK_ACTION_BUTTON", false)) {
            action.type = ChabokNotificationAction.ActionType.ActionTaken;
            action.actionID = intent.getStringExtra("CHABOK_ACTION_ID");

            if (intent.hasExtra("CHABOK_ACTION_URL"))
                action.actionUrl = intent.getStringExtra("CHABOK_ACTION_URL");

            PushLogger.debug(PushLogger.libTag, "----> User tapped on ('" + intent.getStringExtra("CHABOK_ACTION_TITLE") + "') action with id = " + action.actionID + " from the notification");
        } else {
            // The guard above already proved that intent is non-null on this branch.
            action.type = ChabokNotificationAction.ActionType.Opened;

            if (intent.hasExtra("clickUrl"))
                action.actionUrl = intent.getStringExtra("clickUrl");

            PushLogger.debug(PushLogger.libTag, "----> Notification was tapped on");
        }

        JSONObject eventMap = buildEventJson(intent, curTime, action);
        event = new ChabokCommunicateEvent(eventMap, ChabokCommunicateStatus.ClickedNotification);

        // The event is created as a click and changed to a dismissal only here, so ActionTaken and
        // Opened both post ClickedNotification and tell them apart by the "actionType" field of
        // the map.
        if (action.type == ChabokNotificationAction.ActionType.Dismissed)
            event.status = ChabokCommunicateStatus.DismissedNotification;

        EventBus.getInstance().post(event);
        InfluenceTracker.flush(true);
        trackEvent(eventMap);

        // Dismissals reach notificationOpened too; a false result stops every launch below, a true
        // one lets the action type decide.
        boolean preventLaunchActivity = !AdpPushClient.get().notificationOpened(intent.getExtras(), action);

        if (preventLaunchActivity || isDismissIntent(intent)){
            PushLogger.debug(PushLogger.libTag, "-- prevent start activity = " + preventLaunchActivity + " , isDismissed = " + isDismissIntent(intent));
            return;
        }

        // The app gets a broadcast whose action is the button id and whose extras are copied from
        // the incoming intent, so a receiver registered for that id sees messageId, trackId and
        // the payload. A button with a URL also opens it, and no activity is started for a button
        // tap.
        if (action.type == ChabokNotificationAction.ActionType.ActionTaken) {
            Intent launchIntent = new Intent();
            launchIntent.setAction(action.actionID);
            launchIntent.replaceExtras(intent);
            context.sendBroadcast(launchIntent);

            if (intent.hasExtra("CHABOK_ACTION_URL"))
                launchUrl(context, intent, "CHABOK_ACTION_URL", "----> Start launch action url = ");

            return;
        } else if (action.type == ChabokNotificationAction.ActionType.Opened && intent.hasExtra("clickUrl")) {
            launchUrl(context, intent, "clickUrl", "----> Start launch click url = ");
            return;
        }

        try {
            // getNotifActivityClass can throw, for example when no handler class is found; any
            // failure is printed and nothing is launched. NEW_TASK is needed to start an activity
            // from a non-activity context, and REORDER_TO_FRONT brings an existing instance
            // forward instead of creating another.
            Class<?> launchActivityClass = AdpPushClient.get().getNotifActivityClass(intent.getExtras());
            Intent launchIntent = new Intent(context, launchActivityClass);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            PushLogger.debug(PushLogger.libTag, "----> Start launching activity = " + launchActivityClass);
            context.startActivity(launchIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private static Uri getSoundUri(ChabokNotification notification, Context context) {
        String soundName = getSoundName(notification);

        // Sound names "null" and "nil" mean no sound is set
        if (soundName != null && (soundName.contentEquals("null") || soundName.contentEquals("nil")))
            return null;

        int resId = soundName != null ? context.getResources().getIdentifier(soundName, "raw", context.getPackageName()) : 0;
        boolean soundFound = resId != 0;

        if (soundFound)
            return Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + soundName);

        return RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
    }

    /**
     * Any bundle that contains the "fromChabok" key counts, whatever its value; the overload at
     * the end of the class does the same check on a string map.
     */
    public static boolean isChabokPushNotification(Bundle extras) {
        return extras != null && (extras.containsKey("fromChabok"));
    }

    /**
     * Each value is stored as is and keys that put rejects are silently left out. Since FCM data
     * values arrive as strings, the JSON built here holds strings such as "true" or "3". The
     * getBoolean and getInt calls in sendNotification accept those because org.json converts such
     * strings, and nested "actions" or "template" values arrive as JSON text that has to be parsed
     * a second time.
     */
    private static String bundleToJson(Bundle extras) {
        JSONObject object = new JSONObject();
        Set<String> keys = extras.keySet();

        for (String key: keys) {
            try {
                object.put(key, extras.get(key));
            } catch(JSONException e) {
            }
        }

        return object.toString();
    }

    /**
     * Strips the file extension that MimeTypeMap finds so the name can be looked up as a raw
     * resource: "ding.mp3" gives "ding", and "alert" with no extension comes back unchanged.
     * replace removes every occurrence of ".mp3", not only the one at the end.
     */
    private static String getSoundName(ChabokNotification notification) {
        String name = notification.getSound();
        if (name == null || name.isEmpty())
            return null;

        String ext = MimeTypeMap.getFileExtensionFromUrl(notification.getSound());
        if (ext == null || ext.equals(""))
            return name;

        return name.replace("." + ext, "");
    }

    /**
     * Builds the analytics map that is posted on the EventBus and passed to trackEvent. A null
     * action marks a "SHOWN" event and returns early, so only taps and dismissals carry actionId
     * and the OPENED, DISMISSED or ACTION_TAKEN type. The "type" key added here is removed again
     * by trackEvent before InfluenceTracker sees the map.
     */
    private static JSONObject buildEventJson(Intent intent, long curTime, ChabokNotificationAction action) {
        JSONObject eventMap = new JSONObject();

        try {
            eventMap.put("type", 1);
            eventMap.put("actionTs", curTime);

            String messageId = intent.getExtras().getString("messageId", null);
            PushLogger.debug(TAG, "-- MessageId is " + messageId);
            if (messageId != null)
                eventMap.put("msgId", messageId);

            String trackId = intent.getExtras().getString("trackId");
            PushLogger.debug(TAG, "-- trackId is " + trackId);
            if (trackId != null)
                eventMap.put("trackId", trackId);

            if (action == null) {
                eventMap.put("actionType", "SHOWN");
                return eventMap;
            }

            if (action.actionID != null)
                eventMap.put("actionId", action.actionID);

            if (action.type == ChabokNotificationAction.ActionType.Opened) {
                eventMap.put("actionType", "OPENED");
            } else if (action.type == ChabokNotificationAction.ActionType.Dismissed) {
                eventMap.put("actionType", "DISMISSED");
            } else if (action.type == ChabokNotificationAction.ActionType.ActionTaken) {
                eventMap.put("actionType", "ACTION_TAKEN");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return eventMap;
    }

    private static JSONObject buildShownEvent(Intent intent, long curTime) {
        return buildEventJson(intent, curTime, null);
    }

    private static void launchUrl(Context context, Intent intent, String key, String s) {
        try {
            String url = intent.getStringExtra(key);

            if (!url.contains("://"))
                url = "http://" + url;

            Intent openIntent = new Intent(Intent.ACTION_VIEW);
            openIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

            openIntent.setData(Uri.parse(url));
            PushLogger.debug(PushLogger.libTag, s + url);
            context.startActivity(openIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries with a blank title or id are skipped, and a missing or unknown icon gives 0, which
     * shows the button without an icon. A non-object entry makes getJSONObject throw; the
     * exception leaves this method and is caught by sendNotification's outer handler, so that
     * notification is not shown. Each button intent carries the "CHABOK_ACTION_BUTTON" flag that
     * handleClickNotification tests, and its action is the button id.
     */
    private static void addActionButtons(NotificationCompat.Builder notification, final JSONArray actions, Context context, String messageId, String trackId, Bundle extras) throws JSONException {
        if (actions == null)
            return;

        for (int i = 0; i < actions.length(); i++) {
            JSONObject action = actions.getJSONObject(i);
            String id = action.has("id") ? action.getString("id") : "";
            String title = action.has("title") ? action.getString("title") : "";
            String icon = action.has("icon") ? action.getString("icon") : "";
            int resId = action.has("icon") ? getDrawableId(icon, context) : 0;

            if (title.trim().isEmpty())
                continue;

            if (id.trim().isEmpty())
                continue;

            Intent actionIntent = new Intent(context, ChabokNotificationOpenedReceiver.class);
            actionIntent.putExtra("CHABOK_ACTION_BUTTON", true);
            actionIntent.putExtra("CHABOK_ACTION_ID", id);
            actionIntent.putExtra("CHABOK_ACTION_TITLE", title);

            if (action.has("url"))
                actionIntent.putExtra("CHABOK_ACTION_URL", action.getString("url"));

            if (messageId != null)
                actionIntent.putExtra("messageId", messageId);

            if (trackId != null)
                actionIntent.putExtra("trackId", trackId);

            // The content intent's extras are added after messageId and trackId, so values with
            // the same keys in the bundle win.
            if (extras != null)
                actionIntent.putExtras(extras);

            actionIntent.putExtra("action_button", true);
            actionIntent.setAction(id);

            PendingIntent actionPendingIntent;

            // The request code is the low 28 bits of the clock plus the button index, and the
            // action is the button id, so buttons of notifications built at different times get
            // their own PendingIntents.
            int requestCode = (int) ((System.currentTimeMillis() & 0xfffffff) + i);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                actionPendingIntent = PendingIntent.getBroadcast(context, requestCode, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            else
                actionPendingIntent = PendingIntent.getBroadcast(context, requestCode, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            notification.addAction(resId, title, actionPendingIntent);
        }
    }

    /**
     * The expanded text is the "body" from the extras when they exist, otherwise the "body" in the
     * message's notification JSON, otherwise getText. Setting it also raises priority to
     * PRIORITY_MAX, above the HIGH set in sendNotification. Any failure is printed and leaves the
     * builder as it was.
     */
    private static void applyBigText(ChabokNotification n, NotificationCompat.Builder notification) {
        try {
            String text = n.getText();

            if (n.getExtras() != null) {
                Bundle extras = n.getExtras();
                if (extras.containsKey("body"))
                    text = extras.getString("body");
            } else if (n.getMessage() != null) {
                PushMessage msg = n.getMessage();
                if (msg.getNotification() != null && msg.getNotification().has("body"))
                    text = msg.getNotification().getString("body");
            }

            if (text != null) {
                notification.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
                notification.setPriority(NotificationCompat.PRIORITY_MAX);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the delete intent from createOpenPendingIntent sets this flag to true.
     */
    static boolean isDismissIntent(Intent intent) {
        return intent != null && intent.getBooleanExtra("CHABOK_DISMISS_NOTIFICATION", false);
    }

    /** Six hex digits after '#', the form Color.parseColor reads (it throws on three). */
    private static boolean isHexColor(String c) {
        if (c == null)
            return false;

        Pattern p = Pattern.compile("^#[A-Fa-f0-9]{6}$");
        Matcher m = p.matcher(c);

        return m.matches();
    }

    /**
     * Does nothing when the SDK is disabled, push is off, or the token or context is null. A token
     * that matches the stored "deviceToken" ignoring case is also ignored. A new token is posted
     * on the EventBus as a DeviceToken event, and every subscription that does not start with
     * "private/" is subscribed again under the new token. This method only reads the stored token
     * and never writes it.
     */
    public static void refreshToken(String refreshedToken, Context context) {
        if (AdpPushClient.isDisabledSdk()) {
            return;
        }
        if (!AdpPushClient.get().isEnabledPushNotification()) {
            return;
        }
        if (refreshedToken == null) {
            PushLogger.warn(TAG, "Push notification token is null. Please provide valid token");
            return;
        }

        if (context == null) {
            Log.e(TAG, "The context parameter is null in refreshToken method");
            return;
        }


        String oldToken = PushPrefs.getPrefs(context).getString("deviceToken", null);
        boolean isSameToken = refreshedToken.equalsIgnoreCase(oldToken);

        if (isSameToken) {
            PushLogger.info(TAG, "GOT same token, don't update installation");
            return;
        }

        String token = refreshedToken;
        PushLogger.debug(TAG, "FCM Registration Token is refreshed\n\n");

        DeviceToken tokenEvent = new DeviceToken(SecureValue.of(token));
        tokenEvent.setCallerId(ChabokFirebaseMessaging.class.getCanonicalName());
        EventBus.getInstance().post(tokenEvent);

        for (String c : AdpPushClient.get().getSubscriptions()) {
            if (!c.startsWith("private/")) {
                subscribe(c);
            }
        }
    }

    /**
     * Builds and posts one Android notification from either an extras bundle or a PushMessage. It
     * merges ids, title and text from both sources, chooses a channel, builds the content, delete
     * and button intents, applies payload options such as icons, color, lights, media, groups and
     * templates, and then lets AdpPushClient.prepareNotification veto it. If posted, it updates
     * the badge and records a SHOWN event. Every exception is logged and no notification is shown.
     */
    public static void sendNotification(Context context, Class launchActivityClass, final ChabokNotification notification) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(pInfo.packageName, 0);
            // nonLocalizedLabel is set only when the manifest label is a literal string, so the
            // default title is null when the label is a string resource and no payload title
            // replaces it.
            CharSequence applicationName = ai.nonLocalizedLabel;
            Intent intent = new Intent(context, ChabokNotificationOpenedReceiver.class);

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                intent.setFlags(0);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            intent.putExtra("CHABOK_NOTIFICATION", true);
            if (launchActivityClass != null)
                intent.putExtra("CHABOK_NOTIFICATION_HANDLER", launchActivityClass.getName());

            // The id is stored in the intent extras and used in notify below, so the tap and
            // dismiss handlers receive the id of their notification.
            int notificationId = ++notificationIdCounter;

            if (!intent.hasExtra("notificationId")) {
                intent.putExtra("notificationId", notificationId);
            } else {
                notificationId = intent.getIntExtra("notificationId", notificationId);
            }

            CharSequence title = applicationName;
            String text = notification.getText();
            String messageText = null;
            String messageId = notification.getId();
            String trackId = notification.getTrackId();
            String channelId = "default";
            CharSequence channelName = "default";

            // All bundle entries are copied into the content intent first, and then messageId,
            // trackId, title and text are taken from the bundle when present; "body" wins over
            // "message" for the text.
            if (notification.getExtras() != null) {
                new StringBuilder().append("Notification Extras ").append((Object) SecureValue.of(notification.getExtras().toString()));
                intent.putExtras(notification.getExtras());

                if (notification.getExtras().getString("messageId") != null)
                    messageId = notification.getExtras().getString("messageId");

                if (notification.getExtras().getString("trackId") != null)
                    trackId = notification.getExtras().getString("trackId");

                if (notification.getExtras().getString("title") != null)
                    title = notification.getExtras().getString("title");

                if (notification.getExtras().getString("body") != null)
                    messageText = notification.getExtras().getString("body");
                else if (notification.getExtras().getString("message", null) != null)
                    messageText = notification.getExtras().getString("message");
            }


            if (notification.getTopicName() != null)
                channelName = toDisplayName(notification.getTopicName());

            // A PushMessage overrides the bundle: its channel sets both channelName and the topic
            // name, and its metadata is copied into the intent for the tap handler. The title is
            // set to the alert title even when that is null. The text is the alert text when it is
            // not blank, otherwise the body.
            if (notification.getMessage() != null) {
                channelName = toDisplayName(notification.getMessage().getChannel());
                notification.setTopicName(notification.getMessage().getChannel());
                intent.putExtra("collapse_key", notification.getMessage().getChannel());
                intent.putExtra("messageId", notification.getMessage().getId());
                intent.putExtra("trackId", notification.getMessage().getTrackId());
                if (notification.getMessage().getData() != null) {
                    intent.putExtra("data", notification.getMessage().getData().toString());
                }
                intent.putExtra("live", notification.getMessage().isLive());

                intent.putExtra("stateful", notification.getMessage().isStateful());
                intent.putExtra("inapp", notification.getMessage().isInApp());
                intent.putExtra("topicName", notification.getMessage().getChannel());
                intent.putExtra("expireAt", notification.getMessage().getExpireAt());
                intent.putExtra("receivedAt", notification.getMessage().getReceivedAt());

                if (notification.getMessage() instanceof PushMessage) {
                    title = notification.getMessage().getAlertTitle();
                    intent.putExtra("title", notification.getMessage().getAlertTitle());
                    intent.putExtra("body", notification.getMessage().getAlertText());

                    if (notification.getMessage().getAlertText() != null && !notification.getMessage().getAlertText().trim().isEmpty())
                        messageText = notification.getMessage().getAlertText();
                    else {
                        intent.putExtra("body", notification.getMessage().getBody());
                        messageText = notification.getMessage().getBody();
                    }
                } else title = notification.getMessage().getAlertTitle();
            }

            // The id is recorded before the notification is built, so onMessageReceived's
            // hasNotified check drops a repeat even if this notification is later vetoed or fails.
            if (messageId != null)
                AdpPushClient.get().addNotifiedMessage(messageId);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

            JSONObject jsonPayload = null;
            boolean sendShown = false;

            // The message's notification JSON is preferred. Only the extras path can set sendShown
            // from "notifDelivery", so for a PushMessage the ShownNotification event is never
            // posted, although the shown event is still recorded.
            if (notification.getMessage() != null) {
                jsonPayload = notification.getMessage().getNotification();
            } else if (notification.getExtras() != null) {
                String notificationJSON = bundleToJson(notification.getExtras());
                jsonPayload = new JSONObject(notificationJSON);
                sendShown = jsonPayload.has("notifDelivery") ? jsonPayload.getBoolean("notifDelivery") : false;
            }

            if (jsonPayload != null && jsonPayload.has("clickUrl"))
                intent.putExtra("clickUrl", jsonPayload.getString("clickUrl"));


            // Channel choice from API 26: channelName starts as the display name of the topic and
            // is replaced by "androidChannelId" when present; the channel title is
            // "androidChannelName", else that id, else "Personal default". Example: topic
            // "public/news" with no channel keys gives name "news", title "Personal default" and
            // channelId "news". A device-specific name becomes "default". The channel id returned
            // by ChannelBuilder replaces the computed one when build returns a channel.
            if (Build.VERSION.SDK_INT >= 26) {
                String channelTitle;

                if (jsonPayload != null && jsonPayload.has("androidChannelId")
                        && (channelName = jsonPayload.optString("androidChannelId")) != null)
                    channelTitle = channelName.toString();
                else
                    channelTitle = "Personal default";

                if (jsonPayload != null && jsonPayload.has("androidChannelName"))
                    channelTitle = jsonPayload.optString("androidChannelName");

                if (channelName.equals(AdpPushClient.get().getInstallationId()) || channelName.equals("This Device"))
                    channelName = "default";

                // Names contained in "Personal default" keep the default channel id
                if (!"Personal default".contains(channelName))
                    channelId = channelName.toString();

                int ledColor = parseLedColor(jsonPayload);
                NotificationChannel channel = new ChannelBuilder(channelId, context).setLedColor(ledColor).setName(channelTitle)
                        .setSound(getSoundName(notification))
                        .setImportance(NotificationManager.IMPORTANCE_HIGH)
                        .build();

                if (channel != null) {
                    channelName = channel.getId();
                    channelId = channelName.toString();
                }
            } else {
                // Before API 26 NotificationCompat ignores the channel id, so this value has no
                // effect on how the notification appears.
                channelId = channelName.toString();
            }

            int requestCode = (int) (System.currentTimeMillis() & 0xfffffff);
            PendingIntent deleteIntent = createOpenPendingIntent(context, messageId, trackId, intent.getExtras());
            PendingIntent contentIntent;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                contentIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            else
                contentIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // FCM delivers "template" as JSON text, so a string value is parsed and an object is
            // used directly. Any parse error is printed and leaves type 0 and hideLargeIcon false,
            // which means the standard layout.
            int templateType = 0;
            boolean hideLargeIcon = false;

            if (jsonPayload != null) {
                try {
                    if (jsonPayload.has("template")) {
                        JSONObject template;
                        if (jsonPayload.get("template") != null && jsonPayload.get("template").getClass() == String.class) {
                            template = new JSONObject(jsonPayload.getString("template"));
                        } else {
                            template = jsonPayload.getJSONObject("template");
                        }

                        if (template != null && template.has("type"))
                            templateType = template.getInt("type");

                        if (template != null && template.has("hideLargeIcon"))
                            hideLargeIcon = template.getBoolean("hideLargeIcon");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The text from getText is the default content text; a non-blank messageText from the
            // bundle or PushMessage replaces it just below.
            NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context, channelId)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setTicker(notification.getText())
                    .setContentTitle(title)
                    .setContentText(notification.getText())
                    .setContentIntent(contentIntent)
                    .setDeleteIntent(deleteIntent);

            if (messageText != null && !messageText.toString().trim().equals(""))
                nBuilder.setContentText(messageText);

            nBuilder.setSmallIcon(getNotificationIcon2());

            // The app icon is the default large icon. A later setLargeIcon wins: the media bitmap
            // when "useAsLargeIcon" is true, then a downloaded "largeIcon", and template type 1
            // clears it entirely.
            Bitmap appIcon = BitmapUtils.fromDrawable(ai.loadIcon(context.getPackageManager()));
            nBuilder.setLargeIcon(appIcon);

            // -1 means the payload gave no badge count; 0 and above are real counts.
            int androidBadge = -1;
            Bitmap mediaBitmap = null;

            if (jsonPayload != null) {
                if (jsonPayload.has("androidBadge")) {
                    androidBadge = jsonPayload.getInt("androidBadge");
                }
                if (jsonPayload.has("smallIcon")) {
                    String smallIcon = jsonPayload.getString("smallIcon");
                    if (smallIcon != null && smallIcon.trim() != "") {
                        int resId = getDrawableId(smallIcon, context);
                        if (resId != 0)
                            nBuilder.setSmallIcon(resId);
                    }
                }

                if (jsonPayload.has("ledColor")) {
                    int ledColor = parseLedColor(jsonPayload);

                    if (ledColor != Color.WHITE) {
                        // Lights blink 300 ms on and 3000 ms off; WHITE is skipped because
                        // parseLedColor returns it for a missing or invalid color.
                        nBuilder.setLights(ledColor, 300, 3000);
                    }
                }

                if (jsonPayload.has("actions")) {
                    JSONArray actions = null;
                    if (jsonPayload.get("actions").getClass() == String.class) {
                        actions = new JSONArray(jsonPayload.getString("actions"));
                    } else {
                        actions = jsonPayload.getJSONArray("actions");
                    }

                    if (actions != null) {
                        addActionButtons(nBuilder, actions, context, messageId, trackId, intent.getExtras());
                    }
                }

                // The image is downloaded on the current thread. When the download fails no
                // picture style is set, and applyBigText is still skipped further down because
                // hasMediaUrl sees the key, so the notification keeps the plain style.
                if (jsonPayload.has("mediaUrl")) {
                    String imageUrl = jsonPayload.getString("mediaUrl");
                    if (imageUrl != null && imageUrl.trim() != "") {
                        mediaBitmap = downloadBitmap(imageUrl);
                        if (mediaBitmap != null) {
                            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle().bigPicture(mediaBitmap);
                            if (title != null)
                                style.setBigContentTitle(title);
                            if (messageText != null)
                                style.setSummaryText(messageText);
                            nBuilder.setStyle(style);

                            if (jsonPayload.has("useAsLargeIcon") && jsonPayload.getBoolean("useAsLargeIcon"))
                                nBuilder.setLargeIcon(mediaBitmap);
                        }
                    }
                }

                // A valid "color" is used; an invalid one leaves no accent color at all. Only a
                // missing key falls back to the app's metadata default, and a failure reading that
                // default is printed and ignored.
                if (jsonPayload.has("color")) {
                    String color = jsonPayload.getString("color");
                    if (color != null && color.trim() != "") {
                        if (!color.startsWith("#"))
                            color = "#" + color;

                        if (isHexColor(color))
                            nBuilder.setColor(Color.parseColor(color));
                    }
                } else {
                    try {
                        nBuilder.setColor(AdpPushClient.get().getDefaultNotificationColorFromMetadata());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (jsonPayload.has("largeIcon")) {
                    String largeIcon = jsonPayload.getString("largeIcon");
                    if (largeIcon != null && largeIcon.trim() != "") {
                        Bitmap downloadIcon = downloadBitmap(largeIcon);
                        if (downloadIcon != null)
                            nBuilder.setLargeIcon(downloadIcon);
                    }
                }

                if (jsonPayload.has("groupKey")) {
                    nBuilder.setGroup(jsonPayload.getString("groupKey"));
                }

                if (jsonPayload.has("groupSummery")) {
                    nBuilder.setGroupSummary(jsonPayload.getBoolean("groupSummery"));
                }
            }

            // Per-topic settings are keyed by topic name; a match replaces the alert flag and,
            // when given, the sound name that getSoundUri reads right after. Without a match the
            // notification keeps its own values, and the two branches below only log.
            HashMap appSettings = AdpPushClient.get().getNotificationSettings();

            if (appSettings != null && appSettings.containsKey(notification.getTopicName())) {
                notification.setAlert(Boolean.parseBoolean(((HashMap) appSettings.get(notification.getTopicName())).get("alert").toString()));
                if (((HashMap) appSettings.get(notification.getTopicName())).get("sound") != null)
                    notification.setSound((String) ((HashMap) appSettings.get(notification.getTopicName())).get("sound"));
            } else if (appSettings != null) {
                PushLogger.debug(TAG, "No Notification settings? " + Arrays.toString(appSettings.keySet().toArray()) + ", " + notification.getTopicName());
            } else {
                PushLogger.debug(TAG, "No Notification settings = null " + SecureValue.of(notification.getTopicName()));
            }

            // Sound is attached only for alerting notifications; a null URI from getSoundUri, from
            // "null" or "nil", leaves the builder without a sound.
            if (notification.isAlert()) {
                Uri sound = getSoundUri(notification, context);

                if (sound != null)
                    nBuilder.setSound(sound);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                nBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            // Skipped when a media URL is present, so the picture style set above is not replaced
            // by the big-text style.
            if (!hasMediaUrl(notification))
                applyBigText(notification, nBuilder);

            // Template type 1 swaps the standard layout for custom collapsed and expanded views.
            // Both views use the plain getText text, not messageText. The app icon goes inside the
            // views unless hideLargeIcon is set, and the builder's own large icon is cleared
            // either way. On API 23 and below the style is removed and the button list is handed
            // to the views to draw, since DecoratedCustomViewStyle decorates only from API 24. Any
            // failure leaves the standard layout in place.
            if (templateType == 1) {
                try {
                    CollapsedViewBuilder collapsedBuilder = new CollapsedViewBuilder(context)
                            .setColor(nBuilder.getColor()).setTitle(title).setText(text);

                    ExpandedViewBuilder expandedBuilder = new ExpandedViewBuilder(context)
                            .setColor(nBuilder.getColor()).setTitle(title).setText(text).setImage(mediaBitmap);

                    if(hideLargeIcon) {
                        collapsedBuilder.setIcon(null);
                        expandedBuilder.setIcon(null);
                        nBuilder.setLargeIcon((Bitmap) null);
                    } else {
                        collapsedBuilder.setIcon(appIcon);
                        expandedBuilder.setIcon(appIcon);
                        nBuilder.setLargeIcon((Bitmap) null);
                    }

                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        nBuilder.setStyle(null);
                        collapsedBuilder.setActions(nBuilder.mActions);
                        expandedBuilder.setActions(nBuilder.mActions);
                    } else {
                        nBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                    }

                    RemoteViews collapsedView = collapsedBuilder.build();
                    nBuilder.setCustomContentView(collapsedView);
                    nBuilder.setCustomHeadsUpContentView(collapsedView);
                    nBuilder.setCustomBigContentView(expandedBuilder.build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Gives AdpPushClient the last word; when it returns false nothing is posted, the
            // badge is untouched and no shown event is recorded.
            boolean shouldProcess = AdpPushClient.get().prepareNotification(notification, nBuilder);

            if (shouldProcess) {
                Notification androidNotification = nBuilder.build();

                try {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        if (androidNotification.contentView != null) {
                            androidNotification.contentView.setViewVisibility(0, View.GONE);
                            androidNotification.contentView.setViewVisibility(0, View.GONE);
                            androidNotification.contentView.setViewVisibility(0, View.GONE);
                        }

                        if (androidNotification.bigContentView != null) {
                            androidNotification.bigContentView.setViewVisibility(0, View.GONE);
                            androidNotification.bigContentView.setViewVisibility(0, View.GONE);
                            androidNotification.bigContentView.setViewVisibility(0, View.GONE);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // An explicit payload count is stored and pushed to the launcher badge when badges
                // are enabled; without one the count goes up by one only when AdpPushClient
                // reports the app in the background.
                if (androidBadge > -1) {
                    AdpPushClient.get().setBadge(androidBadge);
                    if (AdpPushClient.get().isBadgeEnabled())
                        BadgeUpdater.update(context, androidNotification, AdpPushClient.get().getBadge());
                } else if (AdpPushClient.get().isBackground()) {
                    AdpPushClient.get().incBadge();
                }

                androidNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                // notify replaces any notification already showing under the same id.
                notificationManager.notify(notificationId, androidNotification);
                // The shown event reads messageId and trackId from the content intent extras. It
                // is posted only when sendShown is set but always recorded, and here the flush
                // comes after recording, unlike the tap path.
                JSONObject shownEvent = buildShownEvent(intent, System.currentTimeMillis());
                ChabokCommunicateEvent communicateEvent;

                if (sendShown) {
                    communicateEvent = new ChabokCommunicateEvent(shownEvent, ChabokCommunicateStatus.ShownNotification);
                    EventBus.getInstance().post(communicateEvent);
                }

                trackEvent(shownEvent);
                InfluenceTracker.flush(true);
            }

        } catch (Exception e) {
            PushLogger.logException(TAG, "Error notifying user ", e);
        }
    }

    /**
     * Reduces a channel to an FCM topic: "public/news" splits into "" and "news" and gives "news";
     * "news" stays "news"; "default" or "public/default" becomes "chabok". The work runs on
     * AsyncTask's pool. The Task that subscribeToTopic returns is not awaited, so true only means
     * the request was handed off.
     */
    public static void subscribe(final String c) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                String[] tokens = c.split("public/");
                String topic = tokens[0];

                if (tokens.length == 2)
                    topic = tokens[1];

                topic = topic.equalsIgnoreCase("default") ? "chabok" : topic;
                FirebaseMessaging.getInstance().subscribeToTopic(topic);
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null, (Void) null, (Void) null);
    }

    /**
     * Uses the same channel-to-topic mapping as subscribe, so unsubscribing a channel reaches the
     * topic that subscribe used. Failures are logged and true is returned regardless.
     */
    public static void unsubscribe(final String topic) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    String[] tokens = topic.split("public/");
                    String topicName = tokens[0];

                    if (tokens.length == 2)
                        topicName = tokens[1];

                    // A stripped name of "default" maps to "chabok", as in subscribe.
                    topicName = topicName.equalsIgnoreCase("default") ? "chabok" : topicName;
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(topicName);
                } catch (Exception e) {
                    PushLogger.logException(TAG, "Error subscribing to firebase", e);
                }

                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null, (Void) null, (Void) null);
    }

    @Override
    public void onDestroy() {
        // Balances the register call in the constructor so the bus stops delivering events to a
        // destroyed service.
        eventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Cancelled events are ignored. The title falls back to "messageFrom". The badge is the stored
     * "androidUnseenBadge" plus the event's "androidBadge" (default "0"): stored 2 plus "3" gives
     * 5. A non-numeric androidBadge makes Integer.valueOf throw, and nothing in this method
     * catches it. The notification is then built on the calling thread, not on the executor.
     */
    public void onEvent(createNotificationEvent e) {
        new StringBuilder().append("Should? Notify FCM message (canNotify,isCanceled): ").append(e.canNotify()).append(",").append(e.isCanceled());

        if (!e.isCanceled()) {
            String title = e.getIntent().getExtras().getString("title");
            if(title == null)
                title = e.getIntent().getExtras().getString("messageFrom");
            String messageId = e.getIntent().getExtras().getString("messageId");
            String message = e.getIntent().getExtras().getString("message");

            int androidBadge = Integer.valueOf(e.getIntent().getExtras().getString("androidBadge", "0"));

            int badgeCount = PushPrefs.getPrefs(getApplicationContext()).getInt("androidUnseenBadge", 0) + androidBadge;

            ChabokNotification notification = new ChabokNotification(messageId, title, message, badgeCount, e.getIntent().getExtras());
            sendNotification(this, e.getHandler().getActivityClass(), notification);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        // Delegates to the static overload, which can also be called with any Context from outside
        // this service.
        onMessageReceived(message, getApplicationContext());
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // Delegates to the static refreshToken, which decides whether the token is new.
        refreshToken(s, getApplicationContext());
    }

    public static boolean isChabokPushNotification(Map<String, String> extras) {
        return extras != null && (extras.containsKey("fromChabok"));
    }

    /**
     * Checks run in this order: SDK and push enabled, deviceId matching the installation id
     * ignoring case (a null installation id never matches), cancel requests, silent messages, then
     * duplicates. A "cancelNotif" message needs no title or text, because it is handled and
     * returned before the silent check.
     */
    public static void onMessageReceived(RemoteMessage message, Context context) {
        if (AdpPushClient.isDisabledSdk()) {
            return;
        }
        if (!AdpPushClient.get().isEnabledPushNotification()) {
            return;
        }
        String from = message.getFrom();
        Map<String, String> data = message.getData();

        PushLogger.debug(TAG, "Received FCM Notification for " + from + " \n\n Data : " + data);

        if (context == null) {
            Log.e(TAG, "The context parameter is null in onMessageReceived method");
            return;
        }

        final String dstDeviceId = data.get("deviceId");
        if (dstDeviceId != null) {
            String currentInstallId = AdpPushClient.get().getInstallationId();
            if (!dstDeviceId.equalsIgnoreCase(currentInstallId)) {
                PushLogger.warn(TAG, "Ignoring FCM, unmatched deviceId " + dstDeviceId + " != " + currentInstallId);
                return;
            }
        }

        if (data.containsKey("cancelNotif")) {
            try {
                // "-1" cancels every notification of this app and any other number cancels that
                // id; a non-numeric value is printed and the message is still consumed without
                // showing anything.
                Integer notifId = Integer.parseInt(data.get("cancelNotif"));

                // Gets an instance of the NotificationManager service
                NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (mNotifyMgr != null) {
                    if (notifId == -1)
                        mNotifyMgr.cancelAll();
                    else
                        mNotifyMgr.cancel(notifId.intValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        }

        final String pushPayload;
        final String collapseTopic;

        String title = data.get("title");
        String messageFrom;
        int androidBadge = 0;
        String text = data.get("message");

        if ((text == null || text.equalsIgnoreCase("")) && (title == null || title.equalsIgnoreCase(""))) {
            PushLogger.info(TAG, "Silent FCM, no title or text");
            return;
        }

        String messageId = data.get("messageId");

        // This first check is only a quick exit; the check before scheduling also consults
        // hasNotified, which sendNotification sets.
        if (messageId != null && EventRouter.isReceived(messageId)) {
            PushLogger.info(TAG, "MessageId already received, Swallow FCM!");
            return;
        }

        pushPayload = data.get("push");
        // Absent appId, userId or collapse_key values appear as "null" in this key; it is only
        // used to label pending in-app payloads below.
        collapseTopic = "app/" + AdpPushClient.get().getAppId() + "/user/" + AdpPushClient.get().getUserId() + "/" + data.get("collapse_key");

        if (title == null)
            messageFrom = data.get("messageFrom");
        else
            messageFrom = title;

        // This parse runs outside the try blocks, so a non-numeric value throws out of this method
        // and no notification is built.
        if (data.get("androidBadge") != null)
            androidBadge = Integer.valueOf(data.get("androidBadge"));

        final ChabokNotification notification = new ChabokNotification(messageId, messageFrom, text, androidBadge, data);
        String trackId = data.get("trackId");

        if (trackId != null)
            notification.setTrackId(trackId);

        notification.setTopicName(data.get("collapse_key"));
        Bundle extras = notification.getExtras();

        try {
            final Context cntxt = context;

            try {
                if (messageId != null) {
                    // hasNotified covers messages whose notification sendNotification already
                    // built, so a repeat that reaches this point is dropped.
                    if (EventRouter.isReceived(messageId) || AdpPushClient.hasNotified(messageId)) {
                        return;
                    }
                }

                // getNotifActivityClass may throw ClassNotFoundException, which is logged with no
                // notification. Any other exception in this block falls to the outer handler,
                // which shows the notification on this thread with no handler class.
                Class type = AdpPushClient.get().getNotifActivityClass(extras);
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        if (pushPayload != null) {
                            PushLogger.warn(TAG, "We have push payload... handle as a new chabok in-app message!!");
                            // Each pending payload is stored as collapseTopic, a fixed separator,
                            // and the raw payload text. A new HashSet is written because the set
                            // returned by getStringSet must not be handed back to the editor, and
                            // apply writes it in the background.
                            Set<String> pendingChabokMessages = PushPrefs.getPrefs(cntxt).getStringSet("pendingInAppMsgs", null);

                            if (pendingChabokMessages == null)
                                pendingChabokMessages = new HashSet<>();

                            pendingChabokMessages.add(collapseTopic + "_BAHDRPA_" + pushPayload);
                            PushPrefs.getPrefs(cntxt).edit().putStringSet("pendingInAppMsgs", new HashSet<>(Arrays.asList(pendingChabokMessages.toArray(new String[pendingChabokMessages.size()])))).apply();
                        }

                        sendNotification(cntxt, type, notification);
                    }
                };

                // A zero delay runs the task as soon as the single executor thread is free, so
                // image downloads in sendNotification never block the messaging callback.
                executor.schedule(task, 0, TimeUnit.SECONDS);
            } catch (ClassNotFoundException ex) {
                Log.e(TAG, "cannot send notification when no subscriber for Intents", ex);
            }

        } catch (Exception e) {
            Log.e(TAG, "Error handling FCM ", e);
            sendNotification(context, null, notification);
        }

    }
}

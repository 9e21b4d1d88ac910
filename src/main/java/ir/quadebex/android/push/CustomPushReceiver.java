/*
 * Turns incoming Parse push payloads into app notifications and in-app broadcasts. onPushReceive
 * reads the JSON in the "com.parse.Data" extra. If that JSON has an "action", it rebroadcasts the
 * push extras under that action, limited to this package. It then runs getNotification on a
 * thread-pool AsyncTask and passes any result to NotificationUtils. getNotification uses
 * parsePushData and the overridden icon methods, and may download an image, which is why it runs
 * off the main thread.
 */
package ir.quadebex.android.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.parse.ParsePushBroadcastReceiver;

import ir.quadebex.android.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom push receiver for displaying notifications
 *
 */
public class CustomPushReceiver extends ParsePushBroadcastReceiver {

    /**
     * Log tag, used when the push JSON cannot be parsed.
     */
    private final String TAG = CustomPushReceiver.class.getSimpleName();

    /**
     * Returns null, so nothing is shown, when the payload fails to parse or has no title.
     * Otherwise the notification's tap and dismiss broadcasts carry the original push extras back
     * under the Parse open and delete actions.
     */
    @Override
    protected Notification getNotification(final Context context, final Intent intent) {
        Notification notification = null;
        PushMessage pushMessage = parsePushData(intent);
        if (pushMessage != null &&
                pushMessage.getTitle() != null) {
            // Get push intent extras
            Bundle extras = intent.getExtras();

            // Generate random request codes
            Random random = new Random();
            // Separate random request codes keep each notification's PendingIntents apart. With
            // FLAG_UPDATE_CURRENT, a reused code would overwrite the extras of an earlier
            // notification still on screen.
            int constantId = random.nextInt();
            int contentIntentId = random.nextInt();

            // Get package name and make intents for opening and deleting the push
            String packageName = context.getPackageName();
            // setPackage limits the open and delete broadcasts to receivers inside this app.
            Intent constantIntent = new Intent("com.parse.push.intent.OPEN");
            constantIntent.putExtras(extras);
            constantIntent.setPackage(packageName);
            Intent intentDelete = new Intent("com.parse.push.intent.DELETE");
            intentDelete.putExtras(extras);
            intentDelete.setPackage(packageName);

            // Make pending intents for open and delete intents
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    constantId,
                    constantIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            PendingIntent deleteIntent = PendingIntent.getBroadcast(context, contentIntentId,
                    intentDelete,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // Set notification params and build notification
            String title = pushMessage.getTitle();
            String alert = pushMessage.getMessage();
            NotificationCompat.Style style = null;

            // make picture style
            if (pushMessage.getImageUrl() != null) {
                try {
                    // Blocking network read of the image; it runs on the AsyncTask worker when
                    // reached from onPushReceive. An IOException leaves style null, so the
                    // big-text branch below is used instead.
                    Bitmap bitmap = BitmapFactory.decodeStream((InputStream) new URL(pushMessage.getImageUrl()).getContent());
                    style = new NotificationCompat.BigPictureStyle().setBigContentTitle(title)
                            .setSummaryText(alert)
                            .bigPicture(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // make big text style when there is no picture style
            if (style == null) {
                style = new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(alert);
            }

            // make notification builder
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
            // setWhen(0) sets the timestamp to zero. setDefaults(-1) turns on every default, as
            // Notification.DEFAULT_ALL does.
            notificationBuilder.setContentTitle(title)
                    .setContentText(alert)
                    .setTicker(title)
                    .setWhen(0)
                    .setSmallIcon(getSmallIconId(context, intent))
                    .setLargeIcon(getLargeIcon(context, intent))
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(deleteIntent)
                    .setStyle(style)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setAutoCancel(true)
                    .setDefaults(-1);
            notification = notificationBuilder.build();
        }

        return notification;
    }

    /**
     * The large icon comes from the parent's small icon id, not the overridden one, so on API 21
     * and above it still shows the base icon rather than the white silhouette.
     */
    @Override
    protected Bitmap getLargeIcon(Context context, Intent intent) {
        Resources res = context.getResources();
        return BitmapFactory.decodeResource(res, super.getSmallIconId(context, intent));
    }

    /**
     * title and the data object are required: if either is missing, getString or getJSONObject
     * throws and the whole message becomes null. alert, action and imageUrl fall back to null.
     */
    private PushMessage parsePushData(Intent intent) {
        PushMessage pushMessage = null;
        try {
            JSONObject jsonObject = new JSONObject(intent.getStringExtra("com.parse.Data"));
            pushMessage = new PushMessage();
            pushMessage.setTitle(jsonObject.getString("title"));
            pushMessage.setMessage(jsonObject.optString("alert", null));
            pushMessage.setAction(jsonObject.optString("action", null));
            pushMessage.setImageUrl(jsonObject.getJSONObject("data").optString("imageUrl", null));
        } catch (JSONException e) {
            Log.e(TAG, "Push message json exception: " + e.getMessage());
            pushMessage = null;
        }
        return pushMessage;
    }

    @Override
    protected int getSmallIconId(Context context, Intent intent) {
        int id = 0;
        // From API 21 the system draws small icons as white silhouettes, so a white drawable is
        // used there; older versions keep the parent's icon.
        if (Build.VERSION.SDK_INT >= 21) {
            id = R.drawable.icon_notification_white;
        } else {
            id = super.getSmallIconId(context, intent);
        }
        return id;
    }

    /**
     * super.onPushReceive is not called, so display goes through getNotification and
     * NotificationUtils below.
     */
    @Override
    protected void onPushReceive(final Context context, final Intent intent) {
        // forward the push action as a broadcast inside the app
        JSONObject jsonObject = null;
        // A parse failure is ignored here: jsonObject stays null and no action broadcast is sent,
        // but the notification step still runs.
        try {
            jsonObject = new JSONObject(intent.getStringExtra("com.parse.Data"));
        } catch (JSONException e) {
        }
        String action = null;
        if (jsonObject != null) {
            action = jsonObject.optString("action", null);
        }
        if (action != null) {
            Bundle extras = intent.getExtras();
            Intent broadCastIntent = new Intent();
            broadCastIntent.putExtras(extras);
            broadCastIntent.setAction(action);
            broadCastIntent.setPackage(context.getPackageName());
            context.sendBroadcast(broadCastIntent);
        }

        // async task for showing notification
        new AsyncTask<String, Void, String>() {
            // getNotification may download an image, so it runs here on the shared thread pool. A
            // null result, such as for a payload without a title, shows nothing.
            @Override
            protected String doInBackground(String... params) {
                // Get notification and show it
                Notification notification = getNotification(context, intent);
                if (notification != null) {
                    NotificationUtils.getInstance().showNotification(context, notification);
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        // END OF ASYNC
    }
}

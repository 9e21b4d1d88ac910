/*
 * Receives Firebase Cloud Messaging pushes and new tokens. Messages that AppMetrica recognizes as
 * its own go to AppMetrica's messaging service after its default channel is adjusted. Other
 * messages have their data map turned through Gson into a FirebaseRemoteMessageModel and, unless
 * marked silent, become a notification that opens SplashScreenActivity, with an optional deep-link
 * URI and downloaded images, followed by a delivery event to AnalyticsTracker. New tokens are
 * saved to shared preferences and then handed to AppMetrica.
 */
package ir.quadebex.android.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import analytics.AnalyticsTracker;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import io.appmetrica.analytics.push.AppMetricaPush;
import io.appmetrica.analytics.push.provider.firebase.AppMetricaMessagingService;

import ir.quadebex.android.App;
import ir.quadebex.android.R;
import ir.quadebex.android.model.pojo.notification.FirebaseRemoteMessageModel;
import ir.quadebex.android.ui.activity.SplashScreenActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class PushNotificationReceivedHandler extends FirebaseMessagingService {
    /**
     * Both fields are reassigned on every shown message, so they only ever refer to the most
     * recent notification.
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;


    /**
     * Blocking HTTP fetch and decode; returns null for an empty URL, any exception, or a stream
     * BitmapFactory cannot decode.
     */
    private Bitmap downloadBitmap(String url) {
        try {
            if (TextUtils.isEmpty(url)) return null;
            URL connectionURL = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) connectionURL.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();

            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            connection.disconnect();
            return myBitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Prefers an expanded picture when the big image downloads; otherwise falls back to expandable
     * message text, so an absent or failed image still yields a style.
     */
    private NotificationCompat.Style buildNotificationStyle(FirebaseRemoteMessageModel messageModel) {
        Bitmap bitmap = downloadBitmap(messageModel.getBigImageUri());
        if (bitmap != null) {
            return new NotificationCompat.BigPictureStyle().bigPicture(bitmap);
        } else {
            String message = messageModel.getMessage();
            return new NotificationCompat.BigTextStyle().bigText(message);
        }
    }

    private void trackDelivery(FirebaseRemoteMessageModel messageModel) {
        if (messageModel == null) return;
        HashMap properties = new HashMap<>();
        // Uses the tag, or the title when the tag is empty; for example, an empty tag and the
        // title Sale give the value Sale_delivered.
        String tag = !TextUtils.isEmpty(messageModel.getTag()) ? messageModel.getTag() : messageModel.getTitle();
        properties.put("tag", tag + "_delivered");
        if (!TextUtils.isEmpty(messageModel.getAdditionalData()))
            properties.put("additional_data", messageModel.getAdditionalData());
        AnalyticsTracker.getInstance().trackEvent("x_push_notification", properties);
    }

    private void showNotification(Map data) {
        // The Map to JSON to model round trip lets Gson match payload keys against the model's
        // fields.
        Gson gson = new Gson();
        String json = gson.toJson(data);
        FirebaseRemoteMessageModel messageModel = gson.fromJson(json, FirebaseRemoteMessageModel.class);
        // Silent pushes produce neither a notification nor a delivery event.
        if (messageModel == null || messageModel.getSilentPush()) return;
        Intent intent = new Intent(this, SplashScreenActivity.class);
        String intentURL = messageModel.getIntentURL();
        if (!TextUtils.isEmpty(intentURL)) {
            Uri uri = Uri.parse(intentURL);
            intent.setData(uri);
        }
        String tag = !TextUtils.isEmpty(messageModel.getTag()) ? messageModel.getTag() : messageModel.getTitle();
        // Carries the same tag-or-title value used for delivery tracking to the launched activity.
        intent.putExtra("notification_tag", tag);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // Request code 0 with FLAG_UPDATE_CURRENT makes each new push overwrite the extras and
        // data of the previous pending intent.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering an existing channel id again does not reset the importance the user may
            // have changed, so creating it on every message is allowed.
            NotificationChannel androidChannel = new NotificationChannel(
                    "quadebex_notification", "quadebex_notification",
                    NotificationManager.IMPORTANCE_DEFAULT);
            androidChannel.enableLights(true);
            androidChannel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(androidChannel);

        }

        Uri ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel id must match the one created above for the notification to post on Android
        // O and later.
        notificationBuilder = new NotificationCompat.Builder(this, "quadebex_notification");
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_icon_notification_white)

                .setStyle(buildNotificationStyle(messageModel))
                .setContentTitle(messageModel.getTitle())
                .setContentText(messageModel.getMessage())
                .setAutoCancel(true).setSound(ringtone)
                .setContentIntent(pIntent);

        // A failed download passes null here, leaving the notification without a large icon.
        if (!TextUtils.isEmpty(messageModel.getLargeIconImageUri())) {
            Bitmap bitmap = downloadBitmap(messageModel.getLargeIconImageUri());
            notificationBuilder.setLargeIcon(bitmap);
        }

        // The fixed id 0 makes each new notification replace the previous one still on screen.
        notificationManager.notify(0, notificationBuilder.build());
        trackDelivery(messageModel);
    }

    /**
     * Adjusts the channel object AppMetrica reports as its default, before it processes the push;
     * nothing here registers it with NotificationManager.
     */
    private void createDefaultChannel(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Uri ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            // AppMetrica may return no channel, in which case nothing is changed.
            NotificationChannel channel = AppMetricaPush.getDefaultNotificationChannel();
            if(channel != null){
                channel.setName("quadebex_notification");
                channel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setSound(ringtone, audioAttributes);
            }
        }
    }
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Routes the push either to this class's own display path or to AppMetrica, never both.
        boolean relatedToSDK = AppMetricaMessagingService.isNotificationRelatedToSDK(remoteMessage);
        if(!relatedToSDK) {
            Map payload = remoteMessage.getData();
            showNotification(payload);
        } else {
            createDefaultChannel();
            // A fresh AppMetricaMessagingService is created for each push and only used to
            // delegate the message.
            AppMetricaMessagingService appMetricaMessagingService = new AppMetricaMessagingService();
            appMetricaMessagingService.processPush(this, remoteMessage);
        }
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        // The token is saved under "fb" in "QuadebexPref" before being passed to AppMetrica.
        SharedPreferences sharedPreferences = App.getContext().getSharedPreferences("QuadebexPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("fb", s).apply();
        // AppMetrica gets the same token so its own pushes can reach this device.
        AppMetricaMessagingService appMetricaMessagingService = new AppMetricaMessagingService();
        appMetricaMessagingService.processToken(this, s);
    }
}

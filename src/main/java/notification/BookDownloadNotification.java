/*
 * Posts one book's download progress notification, updates it and ties it to DownloaderService's
 * foreground state. init builds the channel, the builder and a first indeterminate notification,
 * and starts the foreground with it. updateProgress reposts the same builder under the same id
 * with a determinate bar, and remove marks the object as removed and cancels that id. The manager,
 * builder and id are shared state that init sets, so init must run first. Both later methods are
 * synchronized, so an update cannot be posted after the cancel.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import ir.quadebex.android.R;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.services.DownloaderService;

/**
 * A progress notification per book, with its own id. Showing it puts the downloader service in
 * the foreground (as a service started with startForegroundService must be); the provider takes
 * the service out of the foreground when it removes the notification.
 */
public class BookDownloadNotification implements DownloadingNotification {

    /**
     * Every book's notification shares this channel; init re-creates it each time, and creating a
     * channel that already exists does not add a second one.
     */
    private static final String CHANNEL_ID = "quadebex_downloader";
    private static final int NOTIFICATION_ID_BASE = 1400;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private int notificationId;
    /**
     * Nothing in the class sets this back to false, so once removed, updateProgress never brings
     * the notification back.
     */
    private volatile boolean removed = false;

    public BookDownloadNotification() {
    }

    @Override
    public void init(DownloaderService service, NotificationManager notificationManager, AudioBook audioBook) {
        this.notificationManager = notificationManager != null ? notificationManager
                : (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each book gets its own id, so several downloads can show side by side: identifier 25
        // gives 1425, and a null identifier falls back to 1400.
        notificationId = NOTIFICATION_ID_BASE + (audioBook.getIdentifier() != null ? audioBook.getIdentifier() : 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, service.getString(R.string.downloading), NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            this.notificationManager.createNotificationChannel(channel);
        }
        // The bar starts indeterminate (max 100, value 0) until the first updateProgress. Ongoing
        // keeps it from being swiped away, and only-alert-once keeps later reposts silent.
        builder = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(audioBook.getTitle())
                .setContentText(service.getString(R.string.downloading))
                .setCategory(NotificationCompat.CATEGORY_PROGRESS)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setProgress(100, 0, true);
        // The launch intent is null when the package has no launcher activity; the notification
        // then has no tap action.
        Intent launchIntent = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
        if (launchIntent != null) {
            // Android 12 and later require FLAG_IMMUTABLE or FLAG_MUTABLE on every PendingIntent.
            builder.setContentIntent(PendingIntent.getActivity(service, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        Notification notification = builder.build();
        try {
            // Foreground service types exist only from Android 10, so data-sync is passed there
            // and 0 below it.
            ServiceCompat.startForeground(service, notificationId, notification,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC : 0);
        } catch (IllegalStateException e) {
            // Android 12+ refuses the foreground from the background (e.g. a download resumed on
            // reconnection while the app is not shown): the notification is shown all the same.
            Log.w("BookDownloadNotification", "foreground refused: " + e.getMessage());
            this.notificationManager.notify(notificationId, notification);
        }
    }

    @Override
    public synchronized void updateProgress(int percent) {
        // builder is null until init has run, and removed stops a late update from posting the
        // cancelled id again.
        if (removed || builder == null) {
            return;
        }
        // Switches the bar to determinate: 42 shows a bar at 42 of 100 and the text "42%".
        builder.setProgress(100, percent, false)
                .setContentText(percent + "%");
        notificationManager.notify(notificationId, builder.build());
    }

    @Override
    public synchronized void remove() {
        // The flag is set under the same lock as updateProgress, so an update waiting for the lock
        // sees it and returns instead of reposting.
        removed = true;
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }
}

/*
 * Sticky service whose only work is clearing the player notification when the user removes the
 * app's task. onTaskRemoved cancels the notification with notificationId and then stops the
 * service. Binding returns a binder built with this service.
 */
package ir.quadebex.android.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class KillNotificationsService extends Service{

    private final IBinder binder;
    /**
     * Shared id of the notification cancelled here; NotificationService and ServiceLibraryPlay
     * cancel the same number directly.
     */
    public static int notificationId = 548853;
    private NotificationManager notificationManager;


    public KillNotificationsService(){
        binder = new KillNotificationsBinder(this,this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
        stopSelf();
        super.onTaskRemoved(rootIntent);
    }
}

/*
 * Each start command schedules a pause of AppState.audioPlayer after the millisecond delay given
 * in the "delay" string extra. When the runnable fires while something is playing, it pauses,
 * shows MainActivity's play button, clears isNowPlaying and stops the service. Destroying the
 * service removes any pending pause.
 */
package ir.quadebex.android.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import ir.quadebex.android.activity.MainActivity;
import ir.quadebex.android.globals.AppState;

public class ServiceLibraryPlay extends Service {
    private final IBinder binder;
    Handler handler;
    Runnable runnable;

    public ServiceLibraryPlay() {
        binder = new ServiceLibraryBinder(this,this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("choose clickes", "service oncreate");
        // Created in onCreate, which runs on the main thread, so the runnable later updates
        // MainActivity on the main thread.
        handler = new Handler();
        // pauses playback once the requested delay has passed
        runnable = new Runnable() {
            @Override
            public void run() {
                if (AppState.isNowPlaying) {
                    AppState.audioPlayer.pause();
                    MainActivity mainActivity = (MainActivity) AppState.context;
                    mainActivity.showPlayButton();
                    AppState.isNowPlaying = false;
                    stopSelf();
                }
            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        // The delay must be a decimal string of milliseconds; Long.parseLong throws on a missing
        // or malformed value. Repeated starts queue further pauses on the same handler.
        handler.postDelayed(runnable,Long.parseLong(intent.getStringExtra("delay")));
        Log.d("choose clickes", "onstart");

        return START_NOT_STICKY;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeCallbacks drops every queued instance of the runnable, so no pause fires after the
        // service is gone.
        handler.removeCallbacks(runnable);
        Log.d("choose clickes", "ondestroy");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the player notification, using the same id as
        // KillNotificationsService.notificationId, when the app's task is removed.
        notificationManager.cancel(548853);
        stopSelf();
        super.onTaskRemoved(rootIntent);
    }
}

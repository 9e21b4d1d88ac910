/*
 * Base for screens that control playback through a bound AudioPlayerService. The service hands
 * back a PlayerServiceController as its binder, and subclasses use it through playerController. On
 * creation the activity binds only to a service that is already running, and a one-time AppState
 * flag can skip that bind. startAndBindService both starts the service and binds it, for when
 * playback should begin. Unbinding happens in onDestroy.
 */
package ir.quadebex.android.ui.activity.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import state.AppState;

import ir.quadebex.android.services.AudioPlayerService;
import ir.quadebex.android.util.UserSharedData;

import controller.PlayerServiceController;

/**
 * playerController stays null until onServiceConnected runs, and becomes null again after a
 * disconnect.
 */
public abstract class AudioPlayerServiceActivity extends BaseActivity implements ServiceConnection {
    protected PlayerServiceController playerController = null;
    /**
     * Created in onCreate, so isPlayerServiceRunning must not be called before then.
     */
    public UserSharedData userSharedData;

    private void clearServiceReference() {
        playerController = null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userSharedData = new UserSharedData(this);

        // Binds to an already running player service unless a single skip was requested
        if (!isServiceRunning(AudioPlayerService.class) || AppState.getInstance().skipServiceBinding) {
            // The skip flag is consumed whenever binding does not happen, whether because it was
            // set or because the service was not running.
            AppState.getInstance().skipServiceBinding = false;
        } else
            bindService(new Intent(this, AudioPlayerService.class), this, 1);

    }


    @Override
    public void onDestroy() {
        if (playerController != null) {
            // Unbinds only once a connection has delivered a controller.
            unbindService(this);
        }
        super.onDestroy();
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast requires the service's onBind result to implement PlayerServiceController.
        playerController = (PlayerServiceController) iBinder;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        clearServiceReference();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    public boolean isPlayerServiceRunning() {
        // Reads a persisted flag, unlike isServiceRunning, which asks the system for its live list
        // of services.
        return userSharedData.getIsRunningPlayerService();
    }

    public boolean isServiceRunning(final Class<?> cls) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (manager != null) {
            // Passing Integer.MAX_VALUE asks for every running service, and the loop matches on
            // the fully qualified class name.
            for (ActivityManager.RunningServiceInfo runningService : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (cls.getName().equals(runningService.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void stopPlayback() {
        // Copying to a local means the null check and the call use the same reference even if a
        // disconnect clears the field. Without a connection this does nothing.
        PlayerServiceController playerServiceController = playerController;
        if (playerServiceController != null) {
            playerServiceController.stopPlayer();
        }
    }

    protected void startAndBindService() {
        // From Android O on, starting a service from the background needs startForegroundService,
        // and the service must then promote itself with startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, AudioPlayerService.class));
        } else {
            startService(new Intent(this, AudioPlayerService.class));
        }
        bindService(new Intent(this, AudioPlayerService.class), this, 1);
    }
}

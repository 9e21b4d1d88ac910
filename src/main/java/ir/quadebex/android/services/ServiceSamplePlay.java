/*
 * Plays a short audio sample through a player kept in static app state, and updates the visible
 * screen once the sample has buffered. onStartCommand sets up the shared player and, unless the
 * full player page is showing, starts asynchronous preparation. onPrepared then clears the loading
 * state and marks the sample on the current fragment, or swaps in the main page. Last, it starts
 * playback and the notification through the activity stored in AppState.
 */
package ir.quadebex.android.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import ir.quadebex.android.R;
import ir.quadebex.android.activity.MainActivity;
import ir.quadebex.android.analytics.AnalyticsEvent;
import ir.quadebex.android.fragment.AlbumFragment;
import ir.quadebex.android.fragment.MainPageFragment;
import ir.quadebex.android.player.SamplePlayer;
import ir.quadebex.android.state.AppState;
import ir.quadebex.android.state.PagePosition;
import ir.quadebex.android.util.PlayerErrorHandler;

public class ServiceSamplePlay extends Service implements MediaPlayer.OnPreparedListener {
    SamplePlayer player;
    private final IBinder binder = new SamplePlayBinder(this,this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service does not own the player: it reads it from AppState on each start, so
        // whichever instance is stored there at that moment gets the settings below.
        player=AppState.samplePlayer;
        // On the full player page the sample plays once; on any other page it repeats.
        if (AppState.currentPosition == PagePosition.PLAYER_PAGE) {
          player.setLooping(false);
        }else{
            player.setLooping(true);
        }
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setVolume(100,100);
        // This registration is what routes completion of prepareAsync to onPrepared.
        player.setOnPreparedListener(this);

        Log.d("onCreate sample plaayyy", AppState.prepareAttempts + "");

        // The sample is only prepared here when the full player page is not the current position
        if (AppState.currentPosition != PagePosition.PLAYER_PAGE) {
            try {
                player.prepareAsync();
            } catch (Exception e) {
                // Any exception from prepareAsync goes, with the shared player, to the error
                // handler instead of propagating.
                PlayerErrorHandler.handle(AppState.samplePlayer, AppState.context);
            }
        }
        // If the process is killed, the service is not recreated, so a sample never restarts
        // without a new start command.
        return START_NOT_STICKY;
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        AppState.prepareAttempts = 0;
        AppState.loadingDialog.hide();
        AppState.isLoading = false;
        MainActivity context = ((MainActivity)AppState.context);
        AppState.samplePlayer.setCallback(AppState.playerCallback);
        AppState.analytics.logEvent(AnalyticsEvent.SAMPLE_BUFFERED, AppState.currentBook.getIdentifier() + "-" + AppState.currentBook.getName());

        if (AppState.currentPosition == PagePosition.MAIN_PAGE) {
            if (((MainActivity)AppState.context).getCurrentFragment() instanceof MainPageFragment) {
                MainPageFragment audioBookFragment = (MainPageFragment) (((MainActivity)AppState.context).getCurrentFragment());
                // Only the page for the book being sampled shows the playing indicator; another
                // book's page has it hidden.
                if (audioBookFragment.getBookId().equals(AppState.currentBook.getAudioBookId())) {
                    audioBookFragment.showSamplePlaying();
                } else {
                    audioBookFragment.hideSamplePlaying();
                }
            } else if (AppState.context != null) {
               openMainPage();
            }
        }

        if (AppState.currentPosition == PagePosition.ALBUM_PAGE) {
            if (((MainActivity)AppState.context).getCurrentFragment() instanceof AlbumFragment) {
                AlbumFragment albumFragment = (AlbumFragment) ((MainActivity)AppState.context).getCurrentFragment();
                // The null check keeps equals from being called on a missing album id; a null id
                // leads to hiding.
                if (albumFragment.getBookId() != null && albumFragment.getBookId().equals(AppState.currentBook.getAudioBookId())) {
                    albumFragment.showSamplePlaying();
                } else {
                    albumFragment.hideSamplePlaying();
                }
            }
            else {
                openMainPage();
            }
        }
        ((MainActivity)AppState.context).showFullPlaybar();
        ((MainActivity)AppState.context).animatePlayButton();
        player.startPlayback();
        updateActivity();
    }
    /**
     * Setting the position to MAIN_PAGE before the swap keeps the later album check in onPrepared
     * from running after the main page branch opens this page.
     */
    private void openMainPage() {
        AppState.currentPosition = PagePosition.MAIN_PAGE;
        FragmentManager fragmentManager=((MainActivity)AppState.context).getSupportFragmentManager();
        FragmentTransaction ft =fragmentManager.beginTransaction();
        ft.replace(R.id.fragment, MainPageFragment.newInstance(), "main_page");
        ft.addToBackStack("main_page");
        ft.remove(((MainActivity)AppState.context).getCurrentFragment());
        // Allowing state loss lets the swap commit even after the activity has saved its state, at
        // the risk of the swap being lost on restore.
        ft.commitAllowingStateLoss();
    }
    private void updateActivity() {
        ((MainActivity)AppState.context).startNotification();
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        NotificationManager managerCompat=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // When the task is removed, this fixed-id notification is cancelled before the service
        // stops itself.
        managerCompat.cancel(548853);
        stopSelf();
        super.onTaskRemoved(rootIntent);
    }
}

/*
 * Handles button presses from the player notification, each delivered as a start command whose
 * "DO" extra names the action. Every command works through the static AppState. It pauses or
 * resumes AppState.audioPlayer and flips AppState.isNowPlaying. It also updates MainActivity,
 * reached by casting AppState.context, and whichever fragment AppState.currentFragmentType says is
 * current. Nothing runs while AppState.context is null, and the service keeps no state of its own.
 * The notification it cancels uses id 548853, the same value as
 * KillNotificationsService.notificationId.
 */
package ir.quadebex.android.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import ir.quadebex.android.activity.MainActivity;
import ir.quadebex.android.fragments.AlbumFragment;
import ir.quadebex.android.fragments.AudioBookFragment;
import ir.quadebex.android.fragments.BookListFragment;
import ir.quadebex.android.globals.AppState;
import ir.quadebex.android.globals.DownloadState;

public class NotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        // Command name from the "DO" extra. It stays null when the intent or its extras are
        // missing, because the exception is caught, and then every branch below is skipped.
        String bool = null;
        Log.d("notification service","start called");
        // AppState.context is cast to MainActivity in the branches, so it has to hold the main
        // activity whenever it is set.
        if (AppState.context!=null){
            try {
                bool = (String) intent.getExtras().get("DO");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // "delete" pauses playback only if it is running, then switches the activity and
            // current fragment to their play buttons. When nothing is playing it does nothing.
            if (bool !=null && bool.equals("delete")) {
                if (AppState.isNowPlaying ) {
                    // pauseFirst picks the streaming pause over the plain one; resume uses
                    // pauseSecond the same way further down.
                    if (AppState.pauseFirst) {
                        AppState.audioPlayer.pauseStreaming();
                    } else {
                        AppState.audioPlayer.pause();
                    }
                    // Playback was running, so this toggle sets isNowPlaying to false.
                    AppState.isNowPlaying = !AppState.isNowPlaying;
                    // The current fragment is cast by the stored type, so
                    // AppState.currentFragmentType has to match the fragment MainActivity actually
                    // shows. Other types leave fragments untouched.
                    if (AppState.currentFragmentType == DownloadState.AUDIO_BOOK){
                        AudioBookFragment audioBookFragment = (AudioBookFragment) ((MainActivity) AppState.context).getCurrentFragment();
                        audioBookFragment.showPlayButton();
                    }else if (AppState.currentFragmentType == DownloadState.ALBUM){
                        AlbumFragment albumFragment = (AlbumFragment) ((MainActivity) AppState.context).getCurrentFragment();
                        albumFragment.showPlayButton();
                    }else if (AppState.currentFragmentType == DownloadState.BOOK_LIST){
                        BookListFragment bookListFragment = (BookListFragment) ((MainActivity) AppState.context).getCurrentFragment();
                        bookListFragment.showPlayButton();
                    }

                    ((MainActivity) AppState.context).animatePlayButton();
                    ((MainActivity) AppState.context).showPlayButton();
                }
            }
            // "play" toggles playback. When playing, it pauses, hides the notification and shows
            // play buttons. When paused, it resumes, refreshes the notification and shows pause
            // buttons. Without a player, it only cancels the notification.
            if (bool!=null && bool.equals("play") ){
                if (AppState.audioPlayer!=null){
                    if (AppState.isNowPlaying) {
                        ((MainActivity) AppState.context).showPlayButton();
                        ((MainActivity) AppState.context).animatePlayButton();
                        if (AppState.pauseFirst) {
                            AppState.audioPlayer.pauseStreaming();
                        } else {
                            AppState.audioPlayer.pause();
                        }
                        ((MainActivity) AppState.context).hideNotification();

                        if (AppState.currentFragmentType == DownloadState.AUDIO_BOOK){
                            AudioBookFragment audioBookFragment = (AudioBookFragment) ((MainActivity) AppState.context).getCurrentFragment();
                            audioBookFragment.showPlayButton();
                        }else if (AppState.currentFragmentType == DownloadState.ALBUM){
                            AlbumFragment albumFragment = (AlbumFragment) ((MainActivity) AppState.context).getCurrentFragment();
                            albumFragment.showPlayButton();
                        }else if (AppState.currentFragmentType == DownloadState.BOOK_LIST){
                            BookListFragment bookListFragment = (BookListFragment) ((MainActivity) AppState.context).getCurrentFragment();
                            bookListFragment.showPlayButton();
                        }
                    } else {
                        ((MainActivity) AppState.context).showPauseButton();

                        ((MainActivity) AppState.context).animatePauseButton();
                        if (AppState.pauseSecond) {
                            AppState.audioPlayer.resumeStreaming();
                        } else {
                            AppState.audioPlayer.resume();
                        }
                        ((MainActivity) AppState.context).refreshNotification();

                        if (AppState.currentFragmentType == DownloadState.AUDIO_BOOK){
                            AudioBookFragment audioBookFragment = (AudioBookFragment) ((MainActivity) AppState.context).getCurrentFragment();
                            audioBookFragment.showPauseButton();
                        }else if (AppState.currentFragmentType == DownloadState.ALBUM){
                            AlbumFragment albumFragment = (AlbumFragment) ((MainActivity) AppState.context).getCurrentFragment();
                            albumFragment.showPauseButton();
                        }else if (AppState.currentFragmentType == DownloadState.BOOK_LIST){
                            BookListFragment bookListFragment = (BookListFragment) ((MainActivity) AppState.context).getCurrentFragment();
                            bookListFragment.showPauseButton();
                        }
                    }
                    // A single toggle after either branch, so a pause sets isNowPlaying to false
                    // and a resume sets it to true.
                    AppState.isNowPlaying = !AppState.isNowPlaying;
                }
                else {
                    String ns = Context.NOTIFICATION_SERVICE;
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
                    mNotificationManager.cancel(548853);
                }
            }
            // "close" always removes the notification, then pauses as "delete" does if playback is
            // running.
            if (bool!=null && bool.equals("close")){
                Log.d("close button clicked","we did");

                String ns = Context.NOTIFICATION_SERVICE;
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
                mNotificationManager.cancel(548853);

                if (AppState.isNowPlaying) {
                    if (AppState.pauseFirst) {
                        AppState.audioPlayer.pauseStreaming();
                    } else {
                        AppState.audioPlayer.pause();
                    }
                    // Inside this branch isNowPlaying is true, so the expression stores false.
                    AppState.isNowPlaying = !AppState.isNowPlaying ? true : false ;
                    if (AppState.currentFragmentType == DownloadState.AUDIO_BOOK){
                        AudioBookFragment audioBookFragment = (AudioBookFragment) ((MainActivity) AppState.context).getCurrentFragment();
                        audioBookFragment.showPlayButton();
                    }else if (AppState.currentFragmentType == DownloadState.ALBUM){
                        AlbumFragment albumFragment = (AlbumFragment) ((MainActivity) AppState.context).getCurrentFragment();
                        albumFragment.showPlayButton();
                    }else if (AppState.currentFragmentType == DownloadState.BOOK_LIST){
                        BookListFragment bookListFragment = (BookListFragment) ((MainActivity) AppState.context).getCurrentFragment();
                        bookListFragment.showPlayButton();
                    }

                    ((MainActivity) AppState.context).animatePlayButton();
                    ((MainActivity) AppState.context).showPlayButton();
                }
            }

            // "clicked" brings up MainActivity as a launcher start. FLAG_ACTIVITY_NEW_TASK is
            // needed because the activity is started from a service context.
            if (bool!=null && bool.equals("clicked")){
                Log.d("notificationClicked","we set intent correctly");

                Intent appStartIntent = new Intent(this,
                        MainActivity.class);
                appStartIntent.setAction(Intent.ACTION_MAIN);
                appStartIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                appStartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(appStartIntent);
            }

            // "backward" and "forward" hand seeking to MainActivity when a player exists;
            // otherwise they only remove the stale notification.
            if (bool!=null && bool.equals("backward")){
                Log.d("backward button clicked","we did");

                if (AppState.audioPlayer!=null){
                    ((MainActivity) AppState.context).seekBackward();
                }else {
                    String ns = Context.NOTIFICATION_SERVICE;
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
                    mNotificationManager.cancel(548853);
                }
            }
            if (bool!=null && bool.equals("forward")){
                Log.d("forward button clicked","we did");

                if (AppState.audioPlayer!=null){
                    ((MainActivity) AppState.context).seekForward();
                }else{
                    String ns = Context.NOTIFICATION_SERVICE;
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
                    mNotificationManager.cancel(548853);
                }
            }
        }

        // Each command is one-shot, so START_NOT_STICKY keeps the system from restarting the
        // service with no intent after it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }
}

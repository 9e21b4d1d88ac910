/*
 * Builds and posts a custom-layout playback notification for the book in AppState.currentBook. It
 * sets the legacy public Notification fields directly instead of building through
 * Notification.Builder. The constructor sets time, ticker, icon, tap and delete intents, and
 * inflates lay_notification into contentView. It then wires the layout's buttons through
 * setupRemoteViews, hands itself to the MainActivity held in AppState.context, starts
 * KillNotificationsService, and posts. Every button sends a PendingIntent to NotificationService
 * whose "DO" extra names the action. showPauseButton and showPlayButton swap which of the two
 * play/pause views is visible and ask MainActivity to re-post. AppState.context must be a
 * MainActivity, and AppState.currentBook and coverBitmap must be set before construction.
 */
package ir.quadebex.android.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import ir.quadebex.android.R;
import ir.quadebex.android.activity.MainActivity;
import ir.quadebex.android.h.AppState;
import ir.quadebex.android.m.AppLog;
import ir.quadebex.android.services.KillNotificationsService;
import ir.quadebex.android.services.NotificationService;

/**
 * Custom remote view for notification
 */
public class MyNotification extends Notification {

    /**
     * Context passed to the constructor; setupRemoteViews uses it to create the PendingIntents,
     * while the Intents themselves are built against AppState.context.
     */
    private Context context;
    private NotificationManager mNotificationManager;
    /**
     * Package-private handle to the same RemoteViews object that the constructor assigns to
     * contentView.
     */
    RemoteViews remoteViews;

    /**
     * Suppresses lint's API-level warnings; the icon choice below is guarded by an explicit
     * SDK_INT check instead.
     */
    @SuppressLint("NewApi")
    public MyNotification(Context context) {
        this.context = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);



        // Throws NullPointerException if AppState.currentBook is unset, before anything is posted.
        String bookName = AppState.currentBook.getName();
        long when = System.currentTimeMillis();         // notification time
        new Notification.Builder(context);
        // when and tickerText are the legacy public Notification fields, assigned directly on this
        // instance.
        this.when = when;
        this.tickerText=bookName;
        // API 21 and above get the white notification icon; older versions fall back to the
        // launcher icon.
        if (Build.VERSION.SDK_INT >= 21)
            this.icon = R.drawable.icon_notification_white;
        else
            this.icon = R.drawable.icon_launcher;

        //Intent for clicking the notification
        Intent intent = new Intent(AppState.context, MainActivity.class);
        intent.putExtra("DO", "clicked");
        // Request code 113 with FLAG_UPDATE_CURRENT means that if a matching PendingIntent already
        // exists, its extras are replaced with this "clicked" extra rather than the old ones being
        // kept.
        contentIntent = PendingIntent.getActivity(context, 113, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent deleteIntent = new Intent(AppState.context , NotificationService.class);
        deleteIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        deleteIntent.putExtra("DO", "delete");
        // Intents that differ only in extras count as equal when PendingIntents are matched. Each
        // action therefore uses its own request code (10 delete, 0 close, 3 forward, 2 backward, 4
        // play). Reusing a code with flags 0 would hand back the existing PendingIntent and its
        // old "DO" value.
        this.deleteIntent = PendingIntent.getService(context, 10, deleteIntent, 0);

        //new layout for notification
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.lay_notification);
        // contentView is the layout the system draws; showPauseButton and showPlayButton later
        // mutate it in place.
        contentView = remoteViews;
        setupRemoteViews(contentView);
        ((MainActivity) AppState.context).setNotification(this);
        NotificationManager mNotificationManager = (NotificationManager) AppState.context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent i = new Intent(AppState.context, KillNotificationsService.class);
        AppState.context.startService(i);
        try{
            // Posting under the fixed KillNotificationsService.notificationId means a later notify
            // with that id replaces this notification instead of adding another.
            mNotificationManager.notify(KillNotificationsService.notificationId, this);
        }catch (Exception e){
            ((MainActivity) AppState.context).cancelNotification();
            AppLog.log("MyNotiication - a strange error" , e);
        }
    }

    /**
     * fill the notification layout ( remoteViews) with cover, title and button actions
     * @param remoteViews the notification layout to set up
     */
    public void setupRemoteViews(RemoteViews remoteViews) {

        //layout for notification , remoteViews contains buttons + cover image + bookname

        //set coverImage +  name of book
        remoteViews.setImageViewBitmap(R.id.lay_notification_imgvu, AppState.coverBitmap);
        // The title is read again from AppState.currentBook rather than reusing the constructor's
        // bookName.
        remoteViews.setTextViewText(R.id.lay_notification_title_txtvu, AppState.currentBook.getName());


        //Pending intent to close or stop notification
        Intent notificationIntent = new Intent(AppState.context,NotificationService.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("DO", "close");
        // Request code 0 is distinct from the other buttons' codes, so the "close" extra is not
        // swapped with another action's.
        PendingIntent exitPendingIntent =
                PendingIntent.getService(context, 0,
                        notificationIntent,
                        0);

        //setting Pending intent when closing the notification
        remoteViews.setOnClickPendingIntent(R.id.lay_notification_close_btn, exitPendingIntent);

        //playing going forward
        Intent forwardIntent  = new Intent(AppState.context, NotificationService.class);
        forwardIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        forwardIntent.putExtra("DO", "forward");
        PendingIntent forwardPendingIntent =
                PendingIntent.getService(context, 3,
                        forwardIntent,
                        0);

        //set forward btn
        remoteViews.setOnClickPendingIntent(R.id.lay_notification_forward_btn, forwardPendingIntent);

        //going backward
        Intent backwardIntent =  new Intent(AppState.context, NotificationService.class);
        backwardIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        backwardIntent.putExtra("DO", "backward");
        PendingIntent backwardPendingIntent  =
                PendingIntent.getService(context, 2,
                        backwardIntent,
                        0);

        //set backward btn
        remoteViews.setOnClickPendingIntent(R.id.lay_notification_backward_btn, backwardPendingIntent);

        // play/pause btn
        Intent playIntent = new Intent(AppState.context,NotificationService.class);
        playIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        playIntent.putExtra("DO", "play");
        PendingIntent playPendingIntent =
                PendingIntent.getService(context, 4,
                        playIntent,
                        0);

        // Play and pause share one PendingIntent, so NotificationService receives "play" from
        // either button; only their visibility differs.
        remoteViews.setOnClickPendingIntent(R.id.lay_notification_play_btn, playPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.lay_notification_pause_btn, playPendingIntent);

    }

    /**
     * show pause button
     * when we play , show pause button in the notification
     */
    public void showPauseButton(){
        // GONE removes the play button from the layout entirely. Changes to contentView show only
        // after re-posting, which is requested from MainActivity.notifyNotification.
        contentView.setViewVisibility(R.id.lay_notification_play_btn, View.GONE);
        contentView.setViewVisibility(R.id.lay_notification_pause_btn, View.VISIBLE);
        ((MainActivity) AppState.context).notifyNotification();
    }

    /**
     * show play button
     */
    public void showPlayButton(){
        // Reverse of showPauseButton: play becomes visible and pause is removed, then a re-post is
        // requested the same way.
        contentView.setViewVisibility(R.id.lay_notification_play_btn, View.VISIBLE);
        contentView.setViewVisibility(R.id.lay_notification_pause_btn, View.GONE);
        ((MainActivity) AppState.context).notifyNotification();
    }
}

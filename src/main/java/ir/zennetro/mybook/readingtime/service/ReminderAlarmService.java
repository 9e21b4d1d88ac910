/*
 * A started service. newCommand builds an explicit intent carrying an action, executeCommand
 * starts the service with it, and onStartCommand handles the intent and then stops. Only the
 * remove action does any work; the remind intent serves as the key that finds the alarm's
 * PendingIntent.
 */
package ir.zennetro.mybook.readingtime.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs the reading reminder's commands. "ActionRemoveAlarm" cancels the reminder's alarm (the
 * alarm that would start this service to remind the user to read).
 */
public class ReminderAlarmService extends Service {
    public static final String ACTION_REMOVE_ALARM = "ActionRemoveAlarm";
    public static final String ACTION_REMIND = "ActionRemind";

    public static Intent newCommand(Context context, String action) {
        return new Intent(context, ReminderAlarmService.class).setAction(action);
    }

    public static void executeCommand(Context context, Intent command) {
        context.startService(command);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_REMOVE_ALARM.equals(intent.getAction())) {
            // FLAG_NO_CREATE returns the existing PendingIntent for request code 0 and an intent
            // with the same action and component. It returns null when there is none, so nothing
            // new is made just to cancel it.
            PendingIntent reminder = PendingIntent.getService(this, 0, newCommand(this, ACTION_REMIND),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            if (reminder != null) {
                ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(reminder);
                // Cancelling the PendingIntent as well means a later lookup with FLAG_NO_CREATE
                // finds nothing.
                reminder.cancel();
            }
        }
        // stopSelf(startId) stops the service only if no newer start request has arrived.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Runs the realtime link as a started service. sendAction turns a command into a start intent, and
 * onStartCommand hands the command to EventRouter. The static running flag follows onCreate and
 * onDestroy, so other code can ask whether the service exists.
 */
package com.lorredex.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the realtime link: "START" connects it, "DISCONNECT" closes it, and "BackgroundTimeExceeded"
 * (the client's alarm after 170 s in the background) closes it and stops the service.
 */
public class PushService extends Service {
    private static volatile boolean running;

    public static void sendAction(Context context, String action) {
        try {
            context.startService(new Intent(context, PushService.class).setAction(action));
        } catch (RuntimeException e) {
            PushLogger.logException(PushLogger.libTag, "cannot start PushService for " + action, e);
        }
    }

    public static boolean isRunning(Context context) {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing intent or action, as on a sticky restart, is treated as START.
        String action = intent == null || intent.getAction() == null ? "START" : intent.getAction();
        EventRouter router = EventRouter.getInstance(this);
        if (action.equals("START")) {
            router.connect();
        } else {
            // Every action other than START disconnects; only BackgroundTimeExceeded also stops
            // the service.
            router.disconnect();
            if (action.equals("BackgroundTimeExceeded")) stopSelf();
        }
        // Sticky, so the platform may restart a killed service with a null intent, which then
        // reconnects.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

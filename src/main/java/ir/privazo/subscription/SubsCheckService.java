/*
 * A started service that enqueues an immediate keep-update through DefaultWorkerManager and then
 * stops itself.
 */
package ir.privazo.subscription;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import ir.privazo.worker.myworkers.DefaultWorkerManager;

/**
 * Checks the user's subscription when a subscription page opens: it asks for a keep-update sync at
 * once (the server's answer carries the subscription state) and stops.
 */
public class SubsCheckService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new DefaultWorkerManager(getApplicationContext()).keepUpdate(true);
        // Stopping by startId leaves a newer start request alone. START_NOT_STICKY means the
        // service is not restarted after being killed, since the work is already queued.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

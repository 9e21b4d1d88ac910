/*
 * Both callbacks end in a finally that counts the latch down. A thread waiting on it is therefore
 * always released, even when the task was cancelled or a step throws. Both callbacks write the
 * client's registration flags directly, and registering is cleared on either outcome.
 */
package com.lorredex.push;

import android.os.AsyncTask;

import java.util.concurrent.CountDownLatch;

import eventbus.EventBus;

import org.json.JSONObject;

/**
 * The answer to an installation save, which ends its wait (the latch). Saved: the installation is
 * kept, the registration ends (REGISTERED, InstallationSuccessfullySent, the register callback), a
 * first install asks for its deferred data, and the realtime link is started. Failed: the
 * registration ends and is retried with backoff.
 */
public class LatchCallback implements Callback<Object> {
    private final AsyncTask task;
    private final CountDownLatch latch;
    private final AdpPushClient client = AdpPushClient.get();

    public LatchCallback(AsyncTask task, CountDownLatch latch) {
        this.task = task;
        this.latch = latch;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            if (task.isCancelled()) return;
            // The installation is kept first, so it is stored before any event or callback below
            // runs.
            InstallationCallback.keep(client.getApplicationContext(), (JSONObject) result);
            // The flag is read before it is cleared, so the deferred data is asked for only on the
            // save that ends a first install.
            boolean firstInstall = client.isNewInstall;
            client.isNewInstall = false;
            client.registeredOnce = true;
            client.registering = false;
            // A successful save resets the shared retry count to zero.
            AdpPushClient.installationRetries = 0;
            EventBus.getInstance().post(AppState.REGISTERED);
            EventBus.getInstance().post(ChabokCommunicateStatus.InstallationSuccessfullySent);
            if (client.registerCallback != null) client.registerCallback.onSuccess(client.getInstallationId());
            if (firstInstall) client.getDeferredDeepLink();
            if (client.isEnabledRealtime()) PushService.sendAction(client.getApplicationContext(), "START");
        } finally {
            // Runs on every path, including the early return for a cancelled task.
            latch.countDown();
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        try {
            PushLogger.logException(PushLogger.libTag, "installation not saved", throwable);
            client.registering = false;
            if (client.registerCallback != null) client.registerCallback.onFailure(throwable);
            client.retryRegistrationBackoff();
        } finally {
            latch.countDown();
        }
    }
}

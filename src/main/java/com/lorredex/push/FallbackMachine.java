/*
 * Events wait in one JSONArray. add appends under the object's lock, then calls send. send hands
 * over the whole array through getEventData and publishes it over the realtime link or through the
 * REST call. A failed REST call puts the records back. Nothing is sent until the client exists and
 * has an installation id. The InstallationSuccessfullySent status from the bus triggers another
 * send, so events queued earlier then go out.
 */
package com.lorredex.push;

import android.content.Context;

import java.util.UUID;

import eventbus.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reports the client's events (ChabokCommunicateEvent: deep links, notifications shown, opened,
 * dismissed or acted on, background publishes; and realtime events that could not be sent) to
 * the server: over the realtime link as a "clientEvent" while it is connected, else through the
 * REST API. Until the device has an installation they wait here, and the next installation carries
 * them (getEventData).
 */
public class FallbackMachine {
    private static FallbackMachine instance;
    /**
     * Replaced rather than cleared in getEventData, so the array handed over is no longer touched
     * by later adds.
     */
    private JSONArray pending = new JSONArray();

    public static synchronized FallbackMachine getInstance() {
        if (instance == null) {
            instance = new FallbackMachine();
            // Registered with the bus only once, on first creation, so the onEvent handlers are
            // tied to this single instance.
            EventBus.getInstance().register(instance);
        }
        return instance;
    }

    public void onEvent(ChabokCommunicateEvent event) {
        add(event.data);
    }

    public void onEvent(ChabokCommunicateStatus status) {
        if (status == ChabokCommunicateStatus.InstallationSuccessfullySent) send();
    }

    /** Keeps an event to report and reports what waits, if the device can. */
    void add(JSONObject event) {
        // The lock covers only the append; send runs outside it and takes the lock again through
        // getEventData.
        synchronized (this) {
            pending.put(event);
        }
        send();
    }

    /** The events waiting (null when none), handed over to go with an installation. */
    public synchronized JSONArray getEventData() {
        // An empty queue gives null, which send treats as nothing to report.
        if (pending.length() == 0) return null;
        JSONArray events = pending;
        pending = new JSONArray();
        return events;
    }

    private void send() {
        AdpPushClient client;
        try {
            client = AdpPushClient.get();
        } catch (IllegalStateException e) {
            return;
        }
        Context context = client.getApplicationContext();
        if (context == null || client.getInstallationId() == null) return;
        // Taking the events empties the queue before any network work, so concurrent sends never
        // report the same batch twice.
        final JSONArray events = getEventData();
        if (events == null) return;
        // While the realtime link is connected, the batch goes out under a fresh random id and is
        // not put back.
        if (EventRouter.getInstance(context).getConnectionStatus() == ConnectionStatus.CONNECTED) {
            client.publishClientEvents(UUID.randomUUID().toString(), events);
            return;
        }
        client.sendEventData(events, new Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailure(Throwable throwable) {
                PushLogger.logException(PushLogger.libTag, "events not reported, kept for later", throwable);
                synchronized (FallbackMachine.this) {
                    // Failed records are appended after any that arrived meanwhile, so the queue
                    // order no longer matches arrival order.
                    for (int i = 0; i < events.length(); i++) pending.put(events.opt(i));
                }
            }
        });
    }
}

/*
 * Every link operation is queued on one single-thread executor. connect, disconnect, publishes and
 * subscriptions therefore run one at a time, in submission order, and each sees the status left by
 * the previous one. Until connect reaches CONNECTED, channel and publish calls report an
 * IllegalStateException through their Callback, and persisted event topics are only recorded.
 * Incoming channel messages are remembered by id in a shared bounded set and passed to
 * AdpPushClient.notifyNewMessage.
 */
package com.lorredex.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The client's side of the realtime link (RealtimeLink): connects with the stored host, port and
 * credentials as this installation, and maps channels, events and messages to the link's topics
 * under "app/<appId>/": a public channel "public/<name>" (or a bare name), a private one
 * "user/<userId>/<name>", an event "<type>/<source>/<name>" (source "+": any); the messages the
 * link delivers on the channels are shown (onMessage). Link work runs on
 * one thread in order. While the link is down, persistent events go to the FallbackMachine and
 * subscriptions fail (the client's channels are subscribed again on connect).
 */
public class EventRouter {
    private static EventRouter instance;
    /**
     * Static and shared by all callers; it holds at most 500 ids, so an id evicted by newer
     * messages reads as not received again.
     */
    private static final Set<String> received = Collections.synchronizedSet(new BoundedSet<String>(500));
    private final Context context;
    /**
     * One thread serialises all link work; status changes and RealtimeLink calls never overlap.
     */
    private final ExecutorService link = Executors.newSingleThreadExecutor();
    /**
     * Topics of events subscribed with persist; connect re-subscribes them, and insertion order is
     * kept.
     */
    private final Set<String> eventTopics = Collections.synchronizedSet(new LinkedHashSet<String>());
    /**
     * Written only on the link thread but read from any thread by getConnectionStatus and
     * emitEvent's callers, hence volatile.
     */
    private volatile ConnectionStatus status = ConnectionStatus.DISCONNECTED;

    private EventRouter(Context context) {
        // Only the application context is kept, so the singleton does not hold an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized EventRouter getInstance(Context context) {
        if (instance == null) instance = new EventRouter(context);
        return instance;
    }

    /** Whether a message with this id came over the link. */
    public static Boolean getReceivedStatus(String messageId) {
        return received.contains(messageId);
    }

    public static boolean isReceived(String messageId) {
        // Guards against null ids, which the synchronized set would otherwise be asked about.
        return messageId != null && received.contains(messageId);
    }

    public ConnectionStatus getConnectionStatus() {
        return status;
    }

    private static String base() {
        // For example, appId "a1" gives "app/a1/".
        return "app/" + AdpPushClient.get().getAppId() + "/";
    }

    /**
     * With appId a1 and userId u7: "news" and "public/news" both give app/a1/public/news, and
     * "private/inbox" gives app/a1/user/u7/inbox.
     */
    private static String channelTopic(String channel) {
        if (channel.startsWith("private/")) {
            return base() + "user/" + AdpPushClient.get().getUserId() + "/" + channel.substring("private/".length());
        }
        return base() + (channel.startsWith("public/") ? channel : "public/" + channel);
    }

    /** Connects as this installation (nothing while there is none) and subscribes its channels. */
    void connect() {
        link.execute(new Runnable() {
            @Override
            public void run() {
                String installationId = AdpPushClient.get().getInstallationId();
                // Repeated connect calls while connected do nothing, and with no installation yet
                // no connection is tried.
                if (status == ConnectionStatus.CONNECTED || installationId == null) return;
                SharedPreferences prefs = PushPrefs.getPrefs(context);
                // The stored port keeps a leading colon, which substring(1) strips; the default
                // ":1880" becomes 1880.
                String port = prefs.getString("port", ":1880");
                // The two secure values come from preferences, and the installation id is the
                // client identity. onMessage receives every delivered topic and payload.
                boolean connected = RealtimeLink.connect(prefs.getString("host", null),
                        Integer.parseInt(port.substring(1)), prefs.getBoolean("useSecure", true),
                        PushPrefs.getSecureValue(context, "757365726e616d65").getValue(),
                        PushPrefs.getSecureValue(context, "70617373776f7264").getValue(), installationId,
                        EventRouter.this::onMessage);
                // A refused connection leaves status DISCONNECTED and posts nothing, so a later
                // connect call retries.
                if (!connected) {
                    PushLogger.warn(PushLogger.libTag, "realtime link refused the connection");
                    return;
                }
                // The client's current channel list and the recorded event topics are subscribed
                // before status flips, so callers that see CONNECTED can rely on them being in
                // place.
                for (String channel : AdpPushClient.get().getSubscriptions()) RealtimeLink.subscribe(channelTopic(channel));
                for (String topic : eventTopics.toArray(new String[0])) RealtimeLink.subscribe(topic);
                status = ConnectionStatus.CONNECTED;
                EventBus.getInstance().post(ConnectionStatus.CONNECTED);
            }
        });
    }

    /**
     * What the link delivers on a channel (public or this user's): the message is kept as received,
     * so its FCM copy is swallowed, and shown as a push is. The client has no receiver for events.
     */
    private void onMessage(String topic, String payload) {
        // Topics outside this app's public and user trees, event topics included, are ignored.
        if (!topic.startsWith(base() + "public/") && !topic.startsWith(base() + "user/")) return;
        try {
            PushMessage message = PushMessage.fromJson(new JSONObject(payload));
            // The id is stored before notifying, so a copy of the same message arriving later by
            // another path can be recognised through isReceived.
            received.add(message.getId());
            AdpPushClient.get().notifyNewMessage(message);
        } catch (JSONException e) {
            // A malformed payload is logged and dropped; nothing is recorded as received.
            PushLogger.logException(PushLogger.libTag, "message dropped: " + topic, e);
        }
    }

    void disconnect() {
        link.execute(new Runnable() {
            @Override
            public void run() {
                // Disconnecting twice does nothing and posts no second DISCONNECTED.
                if (status == ConnectionStatus.DISCONNECTED) return;
                RealtimeLink.disconnect();
                status = ConnectionStatus.DISCONNECTED;
                EventBus.getInstance().post(ConnectionStatus.DISCONNECTED);
            }
        });
    }

    public void emitEvent(final EventType type, final String event, final String target, final SecureValue payload,
                          final boolean persist, final boolean retry) {
        link.execute(new Runnable() {
            @Override
            public void run() {
                // The secure payload is read on the link thread, only when the task runs.
                String data = payload == null ? null : payload.getValue();
                if (status == ConnectionStatus.CONNECTED) {
                    // For example, type event, target "+" and event "tap" under app a1 publish to
                    // app/a1/event/+/tap.
                    RealtimeLink.publish(base() + type.name() + "/" + target + "/" + event, data, persist, retry);
                } else if (persist) {
                    try {
                        // The data must itself be JSON, because it is parsed into a nested object
                        // here; a non-JSON payload ends in the catch below.
                        FallbackMachine.getInstance().add(new JSONObject().put("eventType", type.name())
                                .put("event", event).put("target", target)
                                .put("data", data == null ? null : new JSONObject(data)));
                    } catch (JSONException e) {
                        PushLogger.logException(PushLogger.libTag, "event dropped: " + event, e);
                    }
                }
            }
        });
    }

    public void publishMessage(final PushMessage message, final Callback callback) {
        link.execute(new Runnable() {
            @Override
            public void run() {
                if (!connected(callback)) return;
                try {
                    // A message without a user goes to the public tree, for example
                    // app/a1/public/news; one with a user goes to app/a1/user/<user>/news.
                    String topic = message.getUser() == null ? base() + "public/" + message.getChannel()
                            : base() + "user/" + message.getUser() + "/" + message.getChannel();
                    // Channel messages are always published with both persist and retry set.
                    RealtimeLink.publish(topic, message.toJson().toString(), true, true);
                    if (callback != null) callback.onSuccess(message.getId());
                } catch (JSONException e) {
                    if (callback != null) callback.onFailure(e);
                }
            }
        });
    }

    public void subscribeChannel(final String channel, boolean remoteOnly, final Callback callback) {
        link.execute(new Runnable() {
            @Override
            public void run() {
                if (!connected(callback)) return;
                // The channel is not recorded here; a reconnect re-subscribes only what
                // AdpPushClient.getSubscriptions returns.
                RealtimeLink.subscribe(channelTopic(channel));
                if (callback != null) callback.onSuccess(channel);
            }
        });
    }

    public void unsubscribeChannel(final String channel, final Callback callback) {
        link.execute(new Runnable() {
            @Override
            public void run() {
                if (!connected(callback)) return;
                RealtimeLink.unsubscribe(channelTopic(channel));
                if (callback != null) callback.onSuccess(channel);
            }
        });
    }

    public void subscribeEvent(final String event, final String source, final boolean persist, final Callback callback) {
        link.execute(new Runnable() {
            @Override
            public void run() {
                String topic = base() + EventType.event.name() + "/" + source + "/" + event;
                // The topic is recorded before the connection check, so a persistent subscription
                // made while offline still fails its callback yet is subscribed on the next
                // connect.
                if (persist) eventTopics.add(topic);
                if (!connected(callback)) return;
                RealtimeLink.subscribe(topic);
                if (callback != null) callback.onSuccess(event);
            }
        });
    }

    public void unsubscribeEvent(final String event, final String source, final Callback callback) {
        link.execute(new Runnable() {
            @Override
            public void run() {
                String topic = base() + EventType.event.name() + "/" + source + "/" + event;
                // Removed even when offline, so a later connect will not re-subscribe it.
                eventTopics.remove(topic);
                if (!connected(callback)) return;
                RealtimeLink.unsubscribe(topic);
                if (callback != null) callback.onSuccess(event);
            }
        });
    }

    /**
     * Returns false and fails the callback, if there is one, whenever the link is not connected.
     */
    private boolean connected(Callback callback) {
        if (status == ConnectionStatus.CONNECTED) return true;
        if (callback != null) callback.onFailure(new IllegalStateException("The realtime link is not connected"));
        return false;
    }
}

// Stand-in for the push client's realtime link: a persistent publish/subscribe connection to the
// push service's realtime server (host and port from the client's preferences, its username and
// password, this installation as the client), which can't be had here. It plays the server's
// side in memory: it takes a connection that names a host, credentials, a client and its receiver,
// then accepts publishes and subscriptions on that connection and keeps them, and delivers each
// message published on a topic the session subscribed to ("+" matches any one level) to its
// receiver. A disconnect ends the session and its subscriptions.
package com.lorredex.push;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class RealtimeLink {

    /** What a session is handed: each message published on a topic it subscribed to. */
    public interface Receiver {
        void received(String topic, String payload);
    }

    /** A message the server accepted. */
    public static final class Published {
        public final String client;
        public final String topic;
        public final String payload;
        public final boolean persist;
        public final boolean retry;

        Published(String client, String topic, String payload, boolean persist, boolean retry) {
            this.client = client;
            this.topic = topic;
            this.payload = payload;
            this.persist = persist;
            this.retry = retry;
        }
    }

    private static final List<Published> published = new ArrayList<>();
    private static final Set<String> subscriptions = new LinkedHashSet<>();
    private static String client;
    private static Receiver receiver;

    private RealtimeLink() {
    }

    /** Opens the session; refused without a host, credentials or client id. */
    static synchronized boolean connect(String host, int port, boolean secure, String username, String password,
                                        String clientId, Receiver clientReceiver) {
        // This stub ignores port and secure and opens no network connection, while the real link
        // connects to the realtime server on that port.
        if (host == null || username == null || password == null || clientId == null) {
            return false;
        }
        client = clientId;
        receiver = clientReceiver;
        return true;
    }

    static synchronized void disconnect() {
        client = null;
        receiver = null;
        subscriptions.clear();
    }

    /** Accepts the message and delivers it (outside the lock) when the session subscribed to its topic. */
    static void publish(String topic, String payload, boolean persist, boolean retry) {
        Receiver to = null;
        synchronized (RealtimeLink.class) {
            published.add(new Published(connected(), topic, payload, persist, retry));
            for (String filter : subscriptions) {
                if (matches(filter.split("/"), topic.split("/"))) to = receiver;
            }
        }
        if (to != null) to.received(topic, payload);
    }

    private static boolean matches(String[] filter, String[] topic) {
        if (filter.length != topic.length) return false;
        for (int i = 0; i < filter.length; i++) {
            if (!filter[i].equals("+") && !filter[i].equals(topic[i])) return false;
        }
        return true;
    }

    static synchronized void subscribe(String topic) {
        connected();
        subscriptions.add(topic);
    }

    static synchronized void unsubscribe(String topic) {
        connected();
        subscriptions.remove(topic);
    }

    private static String connected() {
        if (client == null) {
            throw new IllegalStateException("not connected");
        }
        return client;
    }

    /** The client of the open session, or null. */
    public static synchronized String client() {
        return client;
    }

    /** What the server accepted, in order. */
    public static synchronized List<Published> published() {
        return new ArrayList<>(published);
    }

    /** The topics the open session is subscribed to. */
    public static synchronized Set<String> subscriptions() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(subscriptions));
    }

    /** Forgets everything, as a new server would. */
    public static synchronized void reset() {
        published.clear();
        subscriptions.clear();
        client = null;
        receiver = null;
    }
}

// Stand-in for the push client's realtime link: a persistent publish/subscribe connection to the
// push service's realtime server (host and port from the client's preferences, its username and
// password, this installation as the client), which can't be had here. It plays the server's
// side in memory: it takes a connection that names a host, credentials and a client, then accepts
// publishes and subscriptions on that connection and keeps them; it delivers nothing. A disconnect
// ends the session and its subscriptions.
package com.lorredex.push;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class RealtimeLink {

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

    private RealtimeLink() {
    }

    /** Opens the session; refused without a host, credentials or client id. */
    static synchronized boolean connect(String host, int port, boolean secure, String username, String password,
                                        String clientId) {
        if (host == null || username == null || password == null || clientId == null) {
            return false;
        }
        client = clientId;
        return true;
    }

    static synchronized void disconnect() {
        client = null;
        subscriptions.clear();
    }

    static synchronized void publish(String topic, String payload, boolean persist, boolean retry) {
        published.add(new Published(connected(), topic, payload, persist, retry));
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
    }
}

/*
 * Three constructors fill the same fields in different ways. The Bundle and Map forms keep extras
 * and take the sound from the "sound" key, leaving message, trackId and topicName null. The
 * PushMessage form copies id, alert title, body, track id and channel from the message and leaves
 * extras and sound null. Track id, topic, sound and alert can still be changed afterwards; the
 * rest is fixed.
 */
package com.lorredex.push;

import android.os.Bundle;

import java.util.Map;

/**
 * A notification to show: from a push (its id, title, text, badge and data, which may name its
 * "sound") or from a realtime message.
 */
public class ChabokNotification {
    private final String id;
    private final String title;
    private final String text;
    private final int badge;
    private final Bundle extras;
    private final PushMessage message;
    private String trackId;
    private String topicName;
    private String sound;
    /**
     * Defaults to true for all three constructors; only setAlert turns it off.
     */
    private boolean alert = true;

    public ChabokNotification(String id, String title, String text, int badge, Bundle extras) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.badge = badge;
        this.extras = extras;
        this.message = null;
        // A null bundle, or one without a "sound" string, leaves sound null.
        this.sound = extras == null ? null : extras.getString("sound");
    }

    public ChabokNotification(String id, String title, String text, int badge, Map<String, String> data) {
        // The map is converted first, so its "sound" entry becomes the sound exactly as in the
        // Bundle constructor.
        this(id, title, text, badge, toBundle(data));
    }

    public ChabokNotification(PushMessage message, int badge) {
        this.id = message.getId();
        this.title = message.getAlertTitle();
        this.text = message.getBody();
        this.badge = badge;
        // A message-built notification has no extras; callers needing data must read it from
        // getMessage.
        this.extras = null;
        this.message = message;
        this.trackId = message.getTrackId();
        this.topicName = message.getChannel();
    }

    private static Bundle toBundle(Map<String, String> data) {
        // A null map gives a null bundle rather than an empty one, so getExtras returns null for
        // it.
        if (data == null) return null;
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public Bundle getExtras() {
        return extras;
    }

    public PushMessage getMessage() {
        return message;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public boolean isAlert() {
        return alert;
    }

    public void setAlert(boolean alert) {
        this.alert = alert;
    }
}

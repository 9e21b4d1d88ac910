/*
 * Carries one message in either direction. For an outgoing message, the app fills it through the
 * setters and toJson serializes it. For an incoming one, fromJson builds it from the link's JSON.
 * Only id, createdAt, body, channel and user have setters; the other fields are filled only by
 * fromJson, so on an outgoing message they keep their defaults. Instances are plain mutable
 * holders with no locking.
 */
package com.lorredex.push;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message of the realtime link: published by the app (id, time, body, channel and, for another
 * user, that user), or received with its alert, data and notification parts.
 */
public class PushMessage {
    private String id;
    private long createdAt;
    private String body;
    private String channel;
    private String user;
    private String trackId;
    private JSONObject data;
    private JSONObject notification;
    private String alertTitle;
    private String alertText;
    private boolean live;
    private boolean stateful;
    private boolean inApp;
    private long expireAt;
    /**
     * fromJson sets this from the device clock at parse time; it is not read from the JSON.
     */
    private long receivedAt;

    public void setId(String id) {
        this.id = id;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getId() {
        return id;
    }

    public String getUser() {
        return user;
    }

    public String getChannel() {
        return channel;
    }

    public String getTrackId() {
        return trackId;
    }

    public JSONObject getData() {
        return data;
    }

    public JSONObject getNotification() {
        return notification;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public String getAlertText() {
        return alertText;
    }

    public String getBody() {
        return body;
    }

    public boolean isLive() {
        return live;
    }

    public boolean isStateful() {
        return stateful;
    }

    public boolean isInApp() {
        return inApp;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public long getReceivedAt() {
        return receivedAt;
    }

    /** A message as the link delivers it (the fields of toJson, and the optional parts under their getters' names), received now. */
    static PushMessage fromJson(JSONObject json) {
        PushMessage message = new PushMessage();
        // Absent strings become null rather than empty, so callers can test for presence.
        message.id = json.optString("id", null);
        // Absent numbers read as 0 and absent flags as false; absent objects read as null.
        message.createdAt = json.optLong("createdAt");
        message.body = json.optString("body", null);
        message.channel = json.optString("channel", null);
        message.user = json.optString("user", null);
        message.trackId = json.optString("trackId", null);
        message.data = json.optJSONObject("data");
        message.notification = json.optJSONObject("notification");
        message.alertTitle = json.optString("alertTitle", null);
        message.alertText = json.optString("alertText", null);
        message.live = json.optBoolean("live");
        message.stateful = json.optBoolean("stateful");
        message.inApp = json.optBoolean("inApp");
        message.expireAt = json.optLong("expireAt");
        message.receivedAt = System.currentTimeMillis();
        return message;
    }

    /** What is published: id, createdAt, body, channel and user where set. */
    JSONObject toJson() throws JSONException {
        // putOpt leaves user out when it is null, so a message with no target user carries no user
        // field. put with a null value also leaves its key out.
        return new JSONObject().put("id", id).put("createdAt", createdAt).put("body", body)
                .put("channel", channel).putOpt("user", user);
    }
}

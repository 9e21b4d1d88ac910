/*
 * Fluent setters only record values; nothing reaches the system until build, which create calls
 * while discarding the result. build needs API 26 or higher, since it constructs a
 * NotificationChannel. On API 26+, creating a channel whose id already exists only updates some of
 * its settings, such as the name; the sound and lights the channel was first created with stay in
 * place.
 */
package com.lorredex.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * Creates or updates a notification channel (API 26+): its name, importance, LED colour (white:
 * none) and sound (a raw resource of the app by name, else the default tone).
 */
public class ChannelBuilder {
    private final String id;
    private final Context context;
    private CharSequence name;
    /**
     * White is the sentinel for "no LED": build enables lights only when another colour was set.
     */
    private int ledColor = Color.WHITE;
    private String sound;
    private int importance = NotificationManager.IMPORTANCE_DEFAULT;

    public ChannelBuilder(String id, Context context) {
        this.id = id;
        this.context = context;
    }

    public ChannelBuilder setName(CharSequence name) {
        this.name = name;
        return this;
    }

    public ChannelBuilder setLedColor(int ledColor) {
        this.ledColor = ledColor;
        return this;
    }

    public ChannelBuilder setSound(String sound) {
        this.sound = sound;
        return this;
    }

    public ChannelBuilder setImportance(int importance) {
        this.importance = importance;
        return this;
    }

    public void create() {
        build();
    }

    /** Registers the channel with the notification manager and returns it. */
    public NotificationChannel build() {
        // A channel without a name shows its id as the name.
        NotificationChannel channel = new NotificationChannel(id, name == null ? id : name, importance);
        if (ledColor != Color.WHITE) {
            channel.enableLights(true);
            channel.setLightColor(ledColor);
        }
        // getIdentifier returns 0 when no raw resource has that name, so a missing or null sound
        // falls back to the default notification tone.
        int resId = sound == null ? 0 : context.getResources().getIdentifier(sound, "raw", context.getPackageName());
        Uri soundUri = resId != 0 ? Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + sound)
                : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        channel.setSound(soundUri, new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If the notification service is unavailable, the channel object is still returned but is
        // never registered.
        if (manager != null) manager.createNotificationChannel(channel);
        return channel;
    }
}

/*
 * The app extends this base class and overrides only the methods it needs. Each default returns
 * the value that leaves the client's handling unchanged: no activity, true to open, true to show.
 */
package com.lorredex.push;

import androidx.core.app.NotificationCompat;

/**
 * What the app may change in the client's handling of its notifications; each method's default
 * leaves it as it is.
 */
public abstract class NotificationHandler {
    /** The activity a tap on this notification opens; null keeps the client's own choice. */
    public Class getActivityClass(ChabokNotification notification) {
        return null;
    }

    /** Told of a tap, dismissal or action; false keeps the client from opening anything. */
    public boolean notificationOpened(ChabokNotification notification, ChabokNotificationAction action) {
        return true;
    }

    /** May change the notification before it is shown; false keeps it from being shown. */
    public boolean buildNotification(ChabokNotification notification, NotificationCompat.Builder builder) {
        return true;
    }
}

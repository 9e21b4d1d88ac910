/*
 * Immutable bus event. MainEventHandler id 16 routes it to onNotificationCreated, and
 * MultiDispatchRunnable kind 4 displays its notification only when shouldShow is true.
 */
package unnamed;

import ir.privazo.dataprovider.data.NewNotificationWrapper;

/**
 * A notification received by push, to be stored and counted.
 */
public final class NotificationReceivedEvent {
    public final NewNotificationWrapper notification;
    /** Whether the notification is also shown in the system's notification bar. */
    public final boolean shouldShow;

    public NotificationReceivedEvent(NewNotificationWrapper notification, boolean shouldShow) {
        this.notification = notification;
        this.shouldShow = shouldShow;
    }
}

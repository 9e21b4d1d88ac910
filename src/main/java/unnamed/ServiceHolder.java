/*
 * Reads back what the push client put on the builder, wraps it with the current user id, and posts
 * it to the main thread.
 */
package unnamed;

import android.app.Notification;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.lorredex.push.ChabokNotification;
import com.lorredex.push.NotificationHandler;

import java.util.Objects;

import ir.privazo.dataprovider.data.NewNotificationWrapper;
import ir.zennetro.mybook.core.MyBookApplication;

/**
 * The app's part in the push client's notifications: each push the client shows is also kept in
 * the user's notifications list, as a message page with the title and text shown. The notification
 * is handed to the host's events on the main thread (MultiDispatchRunnable 13), not shown again.
 */
public final class ServiceHolder extends NotificationHandler {
    public final MyBookApplication host;

    public ServiceHolder(MyBookApplication host) {
        this.host = host;
    }

    @Override
    public boolean buildNotification(ChabokNotification notification, NotificationCompat.Builder builder) {
        Destination destination = new Destination();
        destination.type = 4;
        // builder.build() makes a throwaway Notification only to read the title and text already
        // set on the builder.
        Bundle shown = builder.build().extras;
        // Objects.toString with a null default keeps a missing title or text as null rather than
        // the string "null"; any styling spans of the text are lost here.
        destination.pageTitle = Objects.toString(shown.getCharSequence(Notification.EXTRA_TITLE), null);
        destination.message = Objects.toString(shown.getCharSequence(Notification.EXTRA_TEXT), null);
        NewNotificationWrapper wrapper = new NewNotificationWrapper();
        // The user id is read now, before the hop to the main thread, not when the wrapper is
        // dispatched.
        wrapper.setUserId(host.commonServiceProxy.getUserId());
        wrapper.setDestination(destination);
        MyBookApplication.runOnUIThread(new MultiDispatchRunnable(13, this, wrapper));
        return true;
    }
}

/*
 * Sends the count only after two checks pass: the package must have a launch activity, and at
 * least one broadcast receiver must be registered for the badge action. applyBadge does both
 * checks, then sends the count, the package name and that activity's class name. update also
 * writes the count on the notification, whatever the broadcast outcome.
 */
package badge;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The count on the app's launcher icon, set through the launchers' badge broadcast
 * (android.intent.action.BADGE_COUNT_UPDATE with the count, package and launcher activity); a
 * launcher that takes it is needed.
 */
public final class BadgeUpdater {
    private static final String ACTION = "android.intent.action.BADGE_COUNT_UPDATE";

    private BadgeUpdater() {
    }

    public static boolean isSupported(Context context) {
        // Asks the package manager which receivers match the action; an empty list means no
        // launcher on this device listens for it.
        return !context.getPackageManager().queryBroadcastReceivers(new Intent(ACTION), 0).isEmpty();
    }

    /** Sets the count; false when no launcher takes it. */
    public static boolean applyBadge(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        // A package without a launcher activity gives no launch intent, so launcher stays null and
        // nothing is sent.
        if (launcher == null || !isSupported(context)) return false;
        context.sendBroadcast(new Intent(ACTION).putExtra("badge_count", count)
                .putExtra("badge_count_package_name", context.getPackageName())
                .putExtra("badge_count_class_name", launcher.getClassName()));
        return true;
    }

    /** Sets the count for a notification being posted: on the notification (launchers that count them) and on the icon. */
    public static void update(Context context, Notification notification, int count) {
        // Set before the broadcast, so the notification carries the count even when applyBadge
        // returns false.
        notification.number = count;
        applyBadge(context, count);
    }
}

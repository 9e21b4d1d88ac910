/*
 * Static pass-throughs to RemoteAction for construction, the getters and the enabled flag, each
 * marked DoNotInline so every framework call stays inside its own small method.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

import androidx.annotation.DoNotInline;

public abstract class RemoteActionApi28 {

    @DoNotInline
    public static RemoteAction create(Icon icon, CharSequence title, CharSequence contentDescription, PendingIntent actionIntent) {
        return new RemoteAction(icon, title, contentDescription, actionIntent);
    }

    @DoNotInline
    public static PendingIntent getActionIntent(RemoteAction remoteAction) {
        return remoteAction.getActionIntent();
    }

    @DoNotInline
    public static CharSequence getContentDescription(RemoteAction remoteAction) {
        return remoteAction.getContentDescription();
    }

    @DoNotInline
    public static Icon getIcon(RemoteAction remoteAction) {
        return remoteAction.getIcon();
    }

    @DoNotInline
    public static CharSequence getTitle(RemoteAction remoteAction) {
        return remoteAction.getTitle();
    }

    /**
     * A new RemoteAction reports enabled until setEnabled(false) is called.
     */
    @DoNotInline
    public static boolean isEnabled(RemoteAction remoteAction) {
        return remoteAction.isEnabled();
    }

    @DoNotInline
    public static void setEnabled(RemoteAction remoteAction, boolean enabled) {
        // Changes the given action in place and returns nothing.
        remoteAction.setEnabled(enabled);
    }
}

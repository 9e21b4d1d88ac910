/*
 * Carries a push intent, its handler and two flags from the sender to the service that shows the
 * notification. All four are fixed at construction and only read afterwards.
 */
package com.lorredex.push;

import android.content.Intent;

/**
 * Asks the messaging service to show a push (its data in the intent's extras) as a notification,
 * unless cancelled; the handler names the activity that a tap opens.
 */
public class createNotificationEvent {
    /**
     * Kept by reference, not copied, so later changes to its extras show through getIntent.
     */
    private final Intent intent;
    private final AdpPushClient handler;
    private final boolean canNotify;
    private final boolean canceled;

    public createNotificationEvent(Intent intent, AdpPushClient handler, boolean canNotify, boolean canceled) {
        this.intent = intent;
        this.handler = handler;
        this.canNotify = canNotify;
        this.canceled = canceled;
    }

    public boolean canNotify() {
        return canNotify;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public Intent getIntent() {
        return intent;
    }

    public AdpPushClient getHandler() {
        return handler;
    }
}

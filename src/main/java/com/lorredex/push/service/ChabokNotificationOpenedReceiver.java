/*
 * Forwards every broadcast it receives, with its context and intent unchanged, to
 * ChabokFirebaseMessaging.handleClickNotification. The receiver does no filtering or work of its
 * own.
 */
package com.lorredex.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorredex.push.ChabokFirebaseMessaging;

/** Gets the taps, dismissals and action buttons of the client's notifications. */
public class ChabokNotificationOpenedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ChabokFirebaseMessaging.handleClickNotification(context, intent);
    }
}

/*
 * Upper camel case names; FallbackMachine reacts to InstallationSuccessfullySent by reporting what
 * waits.
 */
package com.lorredex.push;

/** What a client event reports (posted alone, or as the status of a ChabokCommunicateEvent). */
public enum ChabokCommunicateStatus {
    GotDeepLink, InstallationSuccessfullySent, UpdatingInstallation, PublishInBackground,
    ClickedNotification, DismissedNotification, ShownNotification
}

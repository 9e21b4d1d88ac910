/*
 * Eight constants with no fields; name() and ordinal() follow this spelling and order.
 */
package com.lorredex.push;

/** The client's states, posted on the bus as they are reached. */
public enum AppState {
    INITIALIZED, LAUNCH, INSTALL, FOREGROUND, BACKGROUND, REGISTERING, REGISTERED, PROTECTED_GRANT_NEEDED
}

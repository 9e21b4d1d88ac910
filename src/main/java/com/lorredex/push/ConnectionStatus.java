/*
 * EventRouter keeps one of these and posts each transition on the bus.
 */
package com.lorredex.push;

/** The state of the realtime link, posted on the bus when it changes. */
public enum ConnectionStatus {
    CONNECTED, DISCONNECTED
}

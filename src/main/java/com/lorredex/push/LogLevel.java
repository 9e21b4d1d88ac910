/*
 * Ordered from most to least detail. PushLogger compares ordinals, so NONE silences everything.
 */
package com.lorredex.push;

/** How much the client logs: a message is written when its level is at least this one. */
public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, NONE
}

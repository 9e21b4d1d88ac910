/*
 * Lower-case names, because name() is used verbatim as a topic segment.
 */
package com.lorredex.push;

/** The kind of an event sent over the realtime link: a published event or a tracked one. */
public enum EventType {
    event, track
}

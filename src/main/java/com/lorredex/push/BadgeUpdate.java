/*
 * The count is fixed at construction in a single public final field.
 */
package com.lorredex.push;

/** Posted on the bus when the app's badge count is set. */
public class BadgeUpdate {
    public final int badge;

    public BadgeUpdate(int badge) {
        this.badge = badge;
    }
}

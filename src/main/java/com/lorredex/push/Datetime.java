/*
 * Adds nothing to Date beyond the millisecond constructor.
 */
package com.lorredex.push;

import java.util.Date;

/** A date value in attributes or event data: sent as its time in milliseconds, with its key marked as a date. */
public class Datetime extends Date {
    public Datetime(long time) {
        super(time);
    }
}

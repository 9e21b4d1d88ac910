/*
 * Only revenue is set by the constructor; data and currency start null and are assigned directly.
 */
package com.lorredex.push;

import org.json.JSONObject;

/** A purchase to track: its revenue, with optional data and currency. */
public class ChabokEvent {
    public double revenue;
    public JSONObject data;
    public String currency;

    public ChabokEvent(double revenue) {
        this.revenue = revenue;
    }
}

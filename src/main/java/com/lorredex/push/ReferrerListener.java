/*
 * Implemented by the caller; a single call hands over the referrer string with both times.
 */
package com.lorredex.push;

/** Gets the install referrer with the time of its click and of the install's start (seconds). */
public interface ReferrerListener {
    void onReferrerReceived(String referrer, long referrerClickTime, long installBeginTime);
}

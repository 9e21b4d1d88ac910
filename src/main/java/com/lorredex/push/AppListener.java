/*
 * Implementers get two callbacks with no return value; onBecameForeground receives a raw Class
 * that can be null.
 */
package com.lorredex.push;

/** Told when the app as a whole comes to the foreground (its first started activity) or leaves it. */
public interface AppListener {
    /** prevActivity: the class of the activity last resumed before, or null. */
    void onBecameForeground(Class prevActivity);

    void onBecameBackground();
}

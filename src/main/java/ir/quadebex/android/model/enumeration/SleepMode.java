/*
 * Four sleep settings: off, fifteen minutes, thirty minutes, or chapter end.
 */
package ir.quadebex.android.model.enumeration;

public enum SleepMode {
    OFF,
    FIFTEEN_MINUTES,
    THIRTY_MINUTES,
    END_OF_CHAPTER
}

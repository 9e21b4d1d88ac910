/*
 * Holds two final millisecond bounds exactly as passed; nothing here orders, clamps or checks
 * them.
 */
package unnamed;

/** The bounds, in milliseconds, of the pause between two steps of background page counting. */
public final class DelayRange {
    public final int min;
    public final int max;

    public DelayRange(int min, int max) {
        this.min = min;
        this.max = max;
    }
}

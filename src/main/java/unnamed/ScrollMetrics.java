/*
 * Mutable holder of two ints and a float, with no behavior.
 */
package unnamed;

public final class ScrollMetrics {
    public int firstInt;
    public float floatValue;
    public int secondInt;

}

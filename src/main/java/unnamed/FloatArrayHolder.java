/*
 * A ValueHolder subclass whose payload is a mutable array of floats.
 */
package unnamed;

public class FloatArrayHolder extends ValueHolder {
    public float[] values;
}

/*
 * Computes integer positions between two coordinates.
 */
package unnamed;

/** Small layout arithmetic. */
public final class LayoutMath {
    private LayoutMath() {
    }

    /** The point a divisor-th of the way from b to a, shifted by offset: center(a, b, 2, b) is their middle. */
    public static int center(int a, int b, int divisor, int offset) {
        // Integer division truncates: center(9, 2, 2, 2) gives 3 + 2 = 5.
        return (a - b) / divisor + offset;
    }
}

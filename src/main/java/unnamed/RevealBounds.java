/*
 * An immutable value holder: the four int fields are set once in the constructor and exposed as
 * public final fields.
 */
package unnamed;

/** A view's place on the screen, where a circular reveal starts. */
public final class RevealBounds {
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public RevealBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}

/*
 * Names the four edges and the center as anchor positions.
 */
package unnamed;

public enum EdgeAnchor {
    LEFT, RIGHT, TOP, BOTTOM, CENTER
}

/*
 * Mutable state shared across one parse: the current parent group, viewport and viewBox details,
 * depth and position counters, and the list collecting shapes.
 */
package unnamed;

import java.util.ArrayList;

public final class ParseState {
    public ShapeGroup parentGroup;
    public int viewPortWidth;
    public int viewPortHeight;
    public boolean viewBoxDefined;
    public int depth;
    public int transform;
    public int count;
    public int[] values = null;
    public int line = 0;
    public int pos = 0;
    public final ArrayList shapes = new ArrayList<>();
}

/*
 * Fixes EdgeScrollHandler's first argument to true and forwards the page-turn action.
 */
package unnamed;

/** The edge scroll handler of the page's left edge. */
public final class LeftEdgeScrollHandler extends EdgeScrollHandler {
    public LeftEdgeScrollHandler(Runnable turnPage) {
        super(true, turnPage);
    }
}

/*
 * Holds one edge and the action to run there. The caller passes in the position, view width and
 * band width on every drag move.
 */
package unnamed;

/**
 * Turns the page while a selection handle is dragged against the page's edge: the right edge of a
 * right-to-left book moves back, its left edge forward; a left-to-right book the other way round.
 */
public class EdgeScrollHandler {
    public final boolean leftEdge;
    private final Runnable turnPage;

    public EdgeScrollHandler(boolean leftEdge, Runnable turnPage) {
        this.leftEdge = leftEdge;
        this.turnPage = turnPage;
    }

    /** Called with the x of a dragged handle; turns the page once the handle is within edgeWidth of this edge. */
    public boolean onDrag(float x, int viewWidth, float edgeWidth) {
        // With viewWidth 1080 and edgeWidth 60, the right band is x at 1020 or more and the left
        // band is x at 60 or less. turnPage runs on every drag event inside the band, not only on
        // entering it.
        boolean atEdge = leftEdge ? x <= edgeWidth : x >= viewWidth - edgeWidth;
        if (atEdge) turnPage.run();
        return atEdge;
    }
}

/*
 * Callbacks the page animator makes; an implementer updates its screen for the new page.
 */
package unnamed;

/** Told by the page animator when another page is shown, and of taps it does not handle itself. */
public interface AnimatorListener {
    void onPageChanged();

    /** A tap in the middle of the page. */
    void onMenuTap();
}

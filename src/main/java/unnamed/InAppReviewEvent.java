/*
 * An immutable event with one string tag that names who asked.
 */
package unnamed;

/**
 * Asks the main screen for an in-app review prompt; the tag names what asked for it.
 */
public final class InAppReviewEvent {
    public final String tag;

    public InAppReviewEvent(String tag) {
        this.tag = tag;
    }
}

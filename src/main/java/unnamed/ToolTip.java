/*
 * Abstract base, so callers can test for and close a hint whatever draws it.
 */
package unnamed;

/** A hint shown over the reader, which the reader closes when another action starts. */
public abstract class ToolTip {
    public abstract boolean isShown();

    public abstract void dismiss();
}

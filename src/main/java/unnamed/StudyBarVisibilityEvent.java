/*
 * Immutable event carrying the wanted visibility as a single boolean.
 */
package unnamed;

/**
 * Shows or hides the study bar.
 */
public final class StudyBarVisibilityEvent {
    public final boolean visible;

    public StudyBarVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}

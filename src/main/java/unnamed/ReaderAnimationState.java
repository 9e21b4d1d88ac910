/*
 * Page-turn display settings: direction and ink mode are fixed at creation, while the shadow and
 * the turning flag can change.
 */
package unnamed;

/** How page turns look: their direction, and the shadow a turning page casts (none on ink screens). */
public final class ReaderAnimationState {
    public final boolean rtl;
    public final boolean inkReaderMode;
    public float shadowStrength;
    /** Turns in progress; on ink screens pages change at once. */
    public boolean turning;

    public ReaderAnimationState(boolean rtl, boolean inkReaderMode) {
        this.rtl = rtl;
        this.inkReaderMode = inkReaderMode;
        // Ink mode starts with no shadow (0) and any other screen with full shadow (1).
        this.shadowStrength = inkReaderMode ? 0f : 1f;
    }
}

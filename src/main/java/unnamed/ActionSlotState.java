/*
 * Three immutable flags, one per bulk action slot; since the fields are final, a different set of
 * visible slots needs a new instance.
 */
package unnamed;

/** Which bulk action slots the current library list shows. */
public final class ActionSlotState {
    public final boolean primaryVisible;
    public final boolean shelfVisible;
    public final boolean markReadVisible;

    public ActionSlotState(boolean primaryVisible, boolean shelfVisible, boolean markReadVisible) {
        this.primaryVisible = primaryVisible;
        this.shelfVisible = shelfVisible;
        this.markReadVisible = markReadVisible;
    }
}

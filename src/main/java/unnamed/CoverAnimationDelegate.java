/*
 * The implementer hides its own picture in inVisibleView and shows it again in visibleView.
 */
package unnamed;

/**
 * The screen under a big cover dialog (BigCoverDialogFragment): its own copy of the picture hides
 * while the big one flies out of it, and shows again when it flies back.
 */
public interface CoverAnimationDelegate {
    void inVisibleView();

    void visibleView();
}

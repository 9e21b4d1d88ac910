/*
 * Lets a view hide and reshow its main image around a shared-element transition.
 */
package unnamed;

/**
 * A view or row whose main image can be hidden while a shared-element transition carries it to the
 * next screen, and shown again when the transition returns.
 */
public interface ThemeAware {
    void visibleView();

    void inVisibleView();
}

/*
 * Two separate callbacks, so closing the page and opening the next screen stay distinct calls on
 * the host.
 */
package unnamed;

/** Where the register screen goes when its web page is done: the page closes, then the destination it named opens. */
public interface RegisterNavigator {
    void finishBrowsing();

    void handleDestination(Destination destination);
}

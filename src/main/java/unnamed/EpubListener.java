/*
 * EpubControllerImpl calls at most one of these for each opened book, always on the main thread,
 * and only when a listener is set.
 */
package unnamed;

/** Told by the EPUB controller how opening the book went. */
public interface EpubListener {
    void onBookLoaded();

    void onBookFailOpen();
}

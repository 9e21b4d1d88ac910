/*
 * MY_BOOKS is the only tab this enum offers.
 */
package unnamed;

/** The tab the library screen opens on. */
public enum LibraryTab {
    MY_BOOKS
}

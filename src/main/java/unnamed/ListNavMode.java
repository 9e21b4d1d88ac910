/*
 * Selects which of two lists the navigation bar steps through.
 */
package unnamed;

/** The list the reader steps through with the list navigation bar: search hits or highlights. */
public enum ListNavMode {
    SEARCH,
    HIGHLIGHT
}

/*
 * Declaration order fixes the ordinals: LIBRARY is 0 and DETAILS is 1.
 */
package unnamed;

/** Where a cover is bound: in a library list or on a book's page. */
public enum CoverBindMode {
    LIBRARY, DETAILS
}

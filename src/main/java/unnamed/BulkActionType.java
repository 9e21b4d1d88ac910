/*
 * BulkActionResult records which of these a finished action was.
 */
package unnamed;

/** What a bulk action of the library selection does to the selected books. */
public enum BulkActionType {
    MARK_AS_READ, HIDE, REMOVE_FROM_SHELF, EDIT_SHELF, RESTORE_TO_LIBRARY, DELETE, DELETE_SAMPLE
}

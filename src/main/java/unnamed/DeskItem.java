/*
 * Holds only the id of one desk book, in a plain mutable field.
 */
package unnamed;

/** A book on the user's subscription desk. */
public class DeskItem {
    public int bookId;
}

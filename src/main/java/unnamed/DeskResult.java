/*
 * Holds the desk's books in list order; until something assigns the field, it is null.
 */
package unnamed;

import java.util.List;

/** The books on the user's subscription desk, first the one read last. */
public class DeskResult {
    public List<DeskItem> itemsOnDesk;
}

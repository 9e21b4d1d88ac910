/*
 * Server answer for a store page, holding the list of cells to lay out.
 */
package unnamed;

import java.util.List;

/** A store page: its cells, one under the other (page 0 is the subscription page). */
public class StorePageResponse extends BaseResponse {
    public List<CellsListItem> items;
}

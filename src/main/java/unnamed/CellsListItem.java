/*
 * Holds a store list item as parsed from the server: a cell with its kind, title and generic
 * items. The getters return the fields as they are.
 */
package unnamed;

import java.util.List;

/**
 * An item of a store page's list as the server sends it: one cell (cellsData) of a kind
 * (listType; 18 the subscription plans) with its generic items.
 */
public class CellsListItem {
    public Cells cellsData;

    /** A cell of a store page. */
    public static class Cells {
        /**
         * Callers branch on this; 18 marks the subscription plans.
         */
        public int listType;
        public String title;
        public GenericData genericData;

        public GenericData getGenericData() {
            return genericData;
        }
    }

    /** The items a generic cell shows. */
    public static class GenericData {
        public List<GenericItem> items;

        public List<GenericItem> getItems() {
            return items;
        }
    }
}

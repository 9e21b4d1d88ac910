/*
 * Builds a bulk shelf picker sheet and passes the shelves to it as one JSON string in its
 * arguments bundle.
 */
package unnamed;

import android.os.Bundle;

import com.google.gson.Gson;

import java.util.List;

import ir.privazo.dataprovider.data.LibraryUserCategory;
import ir.privazo.library.selection.BulkShelfPickerBottomSheet;

/** The companion object of BulkShelfPickerBottomSheet: makes the sheet for the shelves given. */
public final class ShelfPickerCompanion {
    /** A picker of the shelves; those checked start ticked. */
    public BulkShelfPickerBottomSheet newInstance(List<? extends LibraryUserCategory> shelves) {
        BulkShelfPickerBottomSheet sheet = new BulkShelfPickerBottomSheet();
        Bundle arguments = new Bundle();
        // Kept in the arguments rather than in a field, so the list survives the sheet's fragment
        // being recreated; an empty list becomes an empty JSON array.
        arguments.putString("BUNDLE_SHELVES", new Gson().toJson(shelves));
        sheet.setArguments(arguments);
        return sheet;
    }
}

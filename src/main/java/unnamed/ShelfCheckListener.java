/*
 * Bound to one shelf, it forwards each tick change of that shelf's check box to the picker sheet's
 * static dispatcher, along with the button and its new state.
 */
package unnamed;

import android.widget.CompoundButton;

import ir.privazo.dataprovider.data.LibraryUserCategory;
import ir.privazo.library.selection.BulkShelfPickerBottomSheet;

/** A shelf's check box in the bulk shelf picker (kind 0): ticks or unticks the shelf. */
public final class ShelfCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final BulkShelfPickerBottomSheet sheet;
    private final LibraryUserCategory shelf;
    public final int kind;

    public ShelfCheckListener(BulkShelfPickerBottomSheet sheet, LibraryUserCategory shelf, int kind) {
        this.sheet = sheet;
        this.shelf = shelf;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The shelf comes from construction, so each shelf row needs its own listener instance.
        BulkShelfPickerBottomSheet.dispatchShelfCheckChanged(sheet, shelf, buttonView, isChecked);
    }
}

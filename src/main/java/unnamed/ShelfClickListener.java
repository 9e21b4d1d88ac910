/*
 * One click listener class for the three footer buttons of the bulk shelf picker. It routes by its
 * fixed id to the sheet's static dispatch methods, passing the clicked view along.
 */
package unnamed;

import android.view.View;

import ir.privazo.library.selection.BulkShelfPickerBottomSheet;

/** The footer of the bulk shelf picker, by id: 0 add a shelf, 1 save the ticks, 2 cancel. */
public final class ShelfClickListener implements View.OnClickListener {
    private final BulkShelfPickerBottomSheet sheet;
    private final int id;

    public ShelfClickListener(BulkShelfPickerBottomSheet sheet, int id) {
        this.sheet = sheet;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (id == 0) {
            BulkShelfPickerBottomSheet.dispatchCreateShelfClick(sheet, view);
        } else if (id == 1) {
            BulkShelfPickerBottomSheet.dispatchRegisterClick(sheet, view);
        } else {
            BulkShelfPickerBottomSheet.dispatchCancelClick(sheet, view);
        }
    }
}

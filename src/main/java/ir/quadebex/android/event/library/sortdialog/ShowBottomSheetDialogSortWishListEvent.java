/*
 * Marker type without fields or methods; only its class matters.
 */
package ir.quadebex.android.event.library.sortdialog;

public class ShowBottomSheetDialogSortWishListEvent {
}

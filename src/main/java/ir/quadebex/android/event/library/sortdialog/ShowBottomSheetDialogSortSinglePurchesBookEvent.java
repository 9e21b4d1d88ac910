/*
 * Empty marker class whose type alone is the whole signal.
 */
package ir.quadebex.android.event.library.sortdialog;

public class ShowBottomSheetDialogSortSinglePurchesBookEvent {
}

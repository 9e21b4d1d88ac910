/*
 * Field-less marker class; instances carry no data at all.
 */
package ir.quadebex.android.event.library.sortdialog;

public class ShowBottomSheetDialogOfflineBookEvent {
}

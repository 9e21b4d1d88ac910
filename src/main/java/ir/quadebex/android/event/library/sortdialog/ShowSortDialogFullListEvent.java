/*
 * Empty class used purely as a type, holding no data.
 */
package ir.quadebex.android.event.library.sortdialog;

public class ShowSortDialogFullListEvent {
}

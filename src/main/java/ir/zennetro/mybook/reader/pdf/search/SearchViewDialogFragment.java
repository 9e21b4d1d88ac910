/*
 * Holds the placement rules for the search dialog's window, applied through setupDialog once the
 * dialog exists.
 */
package ir.zennetro.mybook.reader.pdf.search;

import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/** The PDF reader's search box, shown as a dialog along the top of the screen. */
public class SearchViewDialogFragment extends DialogFragment {

    /** Lays the shown dialog out along the top at full width, with the keyboard up for the query. */
    public static void setupDialog(SearchViewDialogFragment fragment, Dialog dialog) {
        Window window = dialog.getWindow();
        // A dialog that has no window yet is left as it is.
        if (window == null) {
            return;
        }
        // Full screen width, only as tall as its content, pinned to the top edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.TOP);
        // Asks the system to show the keyboard when the window takes focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}

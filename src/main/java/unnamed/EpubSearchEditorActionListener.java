/*
 * Editor-action listener that passes every keyboard action from a search field to the EPUB search
 * dialog's static handler and returns that handler's result.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import ir.zennetro.mybook.reader.epub.ui.EpubSearchViewDialogFragment;

public final class EpubSearchEditorActionListener implements TextView.OnEditorActionListener {
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true tells the text view that the action was handled.
        return EpubSearchViewDialogFragment.onSearchEditorAction(v, actionId, event);
    }
}

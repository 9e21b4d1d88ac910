/*
 * An observer that passes each change in status bar visibility on to the reader's system UI
 * helper, using the stored controller.
 */
package unnamed;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.Observer;

import ir.zennetro.mybook.reader.epub.EpubReaderActivity;

/** Shows or hides the status bar as the reader's status bar visibility changes. */
public final class InsetsObserver implements Observer<Boolean> {
    private final WindowInsetsControllerCompat controller;
    private final int id;

    public InsetsObserver(WindowInsetsControllerCompat controller, int id) {
        this.controller = controller;
        this.id = id;
    }

    @Override
    public void onChanged(Boolean visible) {
        // A null value counts as false, so the helper is told "hidden" and never receives a null.
        EpubReaderActivity.updateSystemUiInsets(controller, Boolean.TRUE.equals(visible));
    }
}

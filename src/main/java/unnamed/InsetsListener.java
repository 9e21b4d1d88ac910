/*
 * Passes every window insets pass to a static helper of EpubReaderActivity, together with the
 * activity and the insets controller, and returns whatever insets the helper returns.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsControllerCompat;

import ir.zennetro.mybook.reader.epub.EpubReaderActivity;

/** The reader window's insets listener: the status bar follows the menu. */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    private final EpubReaderActivity activity;
    private final WindowInsetsControllerCompat controller;
    private final int id;

    public InsetsListener(EpubReaderActivity activity, WindowInsetsControllerCompat controller, int id) {
        this.activity = activity;
        this.controller = controller;
        this.id = id;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // Whatever the helper returns becomes this view's result for the insets pass.
        return EpubReaderActivity.accessOnApplySystemWindowInsets(activity, controller, view, insets);
    }
}

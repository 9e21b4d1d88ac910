/*
 * Hands the reader root's insets callback to a static method on EpubReaderActivity, along with the
 * activity captured at construction.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import ir.zennetro.mybook.reader.epub.EpubReaderActivity;

/** The reader root's insets listener: paddings and the page size follow the system bars. */
public final class ViewInsetsListener implements OnApplyWindowInsetsListener {
    private final EpubReaderActivity activity;

    public ViewInsetsListener(EpubReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The insets the activity method returns go back to the framework as they are, so whether
        // they are consumed is decided there.
        return EpubReaderActivity.accessOnApplyWindowInsetsCompat(activity, view, insets);
    }
}

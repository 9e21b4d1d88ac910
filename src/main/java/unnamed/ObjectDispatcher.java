package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import ir.zennetro.mybook.reader.epub.ui.EpubContentDialogFragment;
import ir.zennetro.mybook.reader.epub.ui.EpubSearchViewDialogFragment;

/* Shared implementation of several callbacks; kind selects the behaviour. */
public final class ObjectDispatcher implements OnApplyWindowInsetsListener {
    /**
     * Set once and never changed. Every method that switches on it sends any unlisted kind to its
     * default branch, so an unexpected kind still returns a result instead of failing.
     */
    public final int kind;

    public ObjectDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Kinds 2 and 3 belong to the reader's dialog fragments (21 and the intro slider's kinds are in
        // ObjectDispatcherRest); another kind leaves the insets as they are.
        switch (this.kind) {
            case 2:
                return EpubContentDialogFragment.applySystemBarInsets(view, insets);
            case 3:
                return EpubSearchViewDialogFragment.applySystemBarInsets(view, insets);
            default:
                return insets;
        }
    }
}

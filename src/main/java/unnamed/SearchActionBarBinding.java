/*
 * Holds the search bar's views as non-null fields, with the bar's LinearLayout as the root that
 * getRoot returns. Nothing is inflated or looked up here: the constructor stores views its caller
 * already found, plus the variant number, which is only kept.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ir.zennetro.presentation.views.EditText;

/** View binding of item_library_search_actionbar (generated style); variant is the layout variant, 0 for the one layout. */
public final class SearchActionBarBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final ImageView librarySearchBack;
    @NonNull public final EditText librarySearchEdittext;
    @NonNull public final ImageView librarySearchImg;
    public final int variant;

    public SearchActionBarBinding(@NonNull LinearLayout root, @NonNull ImageView librarySearchBack, @NonNull EditText librarySearchEdittext,
                                  @NonNull ImageView librarySearchImg, int variant) {
        this.root = root;
        this.librarySearchBack = librarySearchBack;
        this.librarySearchEdittext = librarySearchEdittext;
        this.librarySearchImg = librarySearchImg;
        this.variant = variant;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The same root passed to the constructor, so callers attach or measure the whole bar
        // through it.
        return root;
    }
}

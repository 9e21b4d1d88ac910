/*
 * Binds the views of item_library_book_footer. inflate builds the layout without a parent and
 * passes it to bind, which looks up the seven child views in a fixed order. id always holds the
 * view currently being looked for, so when the labeled block is left early the error names exactly
 * that view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.quadebex.android.R;
import ir.zennetro.presentation.TextView;

/** View binding of item_library_book_footer (generated style): the bar under a library book's cover. */
public final class ItemLibraryBookFooterBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final TextView actionButton;
    @NonNull public final ImageView downloadIcon;
    @NonNull public final LinearLayout downloadLayout;
    @NonNull public final TextView downloadText;
    @NonNull public final ImageView moreButton;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView progressText;

    private ItemLibraryBookFooterBinding(@NonNull LinearLayout root, @NonNull TextView actionButton, @NonNull ImageView downloadIcon,
                                         @NonNull LinearLayout downloadLayout, @NonNull TextView downloadText, @NonNull ImageView moreButton,
                                         @NonNull ProgressBar progressBar, @NonNull TextView progressText) {
        this.root = root;
        this.actionButton = actionButton;
        this.downloadIcon = downloadIcon;
        this.downloadLayout = downloadLayout;
        this.downloadText = downloadText;
        this.moreButton = moreButton;
        this.progressBar = progressBar;
        this.progressText = progressText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemLibraryBookFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the caller adds the root to its container and
        // supplies the layout params.
        return bind(inflater.inflate(R.layout.item_library_book_footer, null, false));
    }

    @NonNull
    public static ItemLibraryBookFooterBinding bind(@NonNull View rootView) {
        // id is declared outside the block so that, after a break, the id of the missing view is
        // still known.
        int id = R.id.actionButton;
        // break missingId jumps past the return to the throw below; the block is left this way
        // only when a view is missing.
        missingId:
        {
            // The class of each found view is inferred from the variable's type.
            TextView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) break missingId;
            // Each lookup first sets id to the view it is about to find, and the error message
            // depends on that step.
            id = R.id.downloadIcon;
            ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
            if (downloadIcon == null) break missingId;
            id = R.id.downloadLayout;
            LinearLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
            if (downloadLayout == null) break missingId;
            id = R.id.downloadText;
            TextView downloadText = ViewBindings.findChildViewById(rootView, id);
            if (downloadText == null) break missingId;
            id = R.id.moreButton;
            ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.progressText;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) break missingId;
            // Once all seven views are found, the root is cast to LinearLayout, which throws
            // ClassCastException for any other kind of root.
            return new ItemLibraryBookFooterBinding((LinearLayout) rootView, actionButton, downloadIcon, downloadLayout, downloadText,
                    moreButton, progressBar, progressText);
        }
        // For example, if downloadText is missing, id was set to R.id.downloadText just before the
        // lookup, so the message names that resource.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

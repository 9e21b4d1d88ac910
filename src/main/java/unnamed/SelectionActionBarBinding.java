/*
 * Holds the selection bar's views as non-null fields: the root row, a count with its label, an
 * exit icon, and three actions (mark read, primary and shelf). Each action is a LinearLayout with
 * its own icon and text. Nothing is inflated or looked up here: the constructor stores views its
 * caller already found, and getRoot returns the root row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ir.zennetro.presentation.TextView;

/** View binding of item_library_selection_actionbar (generated style). */
public final class SelectionActionBarBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    /**
     * Each action is three separate views, its container, icon and label, so the icon and the text
     * can each be changed without touching the other.
     */
    @NonNull public final LinearLayout librarySelectionActionMarkRead;
    @NonNull public final ImageView librarySelectionActionMarkReadIcon;
    @NonNull public final TextView librarySelectionActionMarkReadText;
    @NonNull public final LinearLayout librarySelectionActionPrimary;
    @NonNull public final ImageView librarySelectionActionPrimaryIcon;
    @NonNull public final TextView librarySelectionActionPrimaryText;
    @NonNull public final LinearLayout librarySelectionActionShelf;
    @NonNull public final ImageView librarySelectionActionShelfIcon;
    @NonNull public final TextView librarySelectionActionShelfText;
    /**
     * The count and its label are separate TextViews, so the number can change while the label
     * stays.
     */
    @NonNull public final TextView librarySelectionCount;
    @NonNull public final TextView librarySelectionCountLabel;
    /**
     * The exit control is a single ImageView with no text beside it.
     */
    @NonNull public final ImageView librarySelectionExit;

    public SelectionActionBarBinding(@NonNull LinearLayout root, @NonNull LinearLayout librarySelectionActionMarkRead,
                                     @NonNull ImageView librarySelectionActionMarkReadIcon, @NonNull TextView librarySelectionActionMarkReadText,
                                     @NonNull LinearLayout librarySelectionActionPrimary, @NonNull ImageView librarySelectionActionPrimaryIcon,
                                     @NonNull TextView librarySelectionActionPrimaryText, @NonNull LinearLayout librarySelectionActionShelf,
                                     @NonNull ImageView librarySelectionActionShelfIcon, @NonNull TextView librarySelectionActionShelfText,
                                     @NonNull TextView librarySelectionCount, @NonNull TextView librarySelectionCountLabel,
                                     @NonNull ImageView librarySelectionExit) {
        // Each parameter is assigned to the field of the same name. Several parameters share a
        // type, so a caller passing views by position must keep this order or the views end up in
        // the wrong fields without any error.
        this.root = root;
        this.librarySelectionActionMarkRead = librarySelectionActionMarkRead;
        this.librarySelectionActionMarkReadIcon = librarySelectionActionMarkReadIcon;
        this.librarySelectionActionMarkReadText = librarySelectionActionMarkReadText;
        this.librarySelectionActionPrimary = librarySelectionActionPrimary;
        this.librarySelectionActionPrimaryIcon = librarySelectionActionPrimaryIcon;
        this.librarySelectionActionPrimaryText = librarySelectionActionPrimaryText;
        this.librarySelectionActionShelf = librarySelectionActionShelf;
        this.librarySelectionActionShelfIcon = librarySelectionActionShelfIcon;
        this.librarySelectionActionShelfText = librarySelectionActionShelfText;
        this.librarySelectionCount = librarySelectionCount;
        this.librarySelectionCountLabel = librarySelectionCountLabel;
        this.librarySelectionExit = librarySelectionExit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Always the root stored at construction, never a new view.
        return root;
    }
}

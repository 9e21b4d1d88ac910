/*
 * Holds the already inflated views of the library screen, so callers reach them through fields
 * instead of repeated lookups. The constructor only stores each argument and inflates, searches
 * and checks nothing, so whoever builds it must pass the right non-null views.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ir.zennetro.presentation.TextView;
import ir.zennetro.presentation.components.CustomSwipeRefreshLayout;

/** View binding of fragment_library_v2 (generated style; LibraryFragment looks the views up). */
public final class LibraryBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    /**
     * The bulk action bar holds three action groups, and each group comes as a container, a
     * button, an icon and a text view.
     */
    @NonNull public final LinearLayout bulkActionBar;
    @NonNull public final View bulkActionBarDivider;
    /**
     * First of the three groups; the primary and shelf groups below follow the same four-view
     * pattern.
     */
    @NonNull public final LinearLayout bulkActionMarkRead;
    @NonNull public final LinearLayout bulkActionMarkReadButton;
    @NonNull public final ImageView bulkActionMarkReadIcon;
    @NonNull public final TextView bulkActionMarkReadText;
    @NonNull public final LinearLayout bulkActionPrimary;
    @NonNull public final LinearLayout bulkActionPrimaryButton;
    @NonNull public final ImageView bulkActionPrimaryIcon;
    @NonNull public final TextView bulkActionPrimaryText;
    @NonNull public final LinearLayout bulkActionShelf;
    @NonNull public final LinearLayout bulkActionShelfButton;
    @NonNull public final ImageView bulkActionShelfIcon;
    @NonNull public final TextView bulkActionShelfText;
    /**
     * The center frame and the swipe-refresh layout are the only views here outside the bulk
     * action bar.
     */
    @NonNull public final FrameLayout centerContainer;
    @NonNull public final CustomSwipeRefreshLayout swipeRefresh;

    /**
     * Arguments arrive in field declaration order; swapping two of the same type would still
     * compile but bind the wrong view.
     */
    public LibraryBinding(@NonNull LinearLayout root, @NonNull LinearLayout bulkActionBar, @NonNull View bulkActionBarDivider,
                          @NonNull LinearLayout bulkActionMarkRead, @NonNull LinearLayout bulkActionMarkReadButton,
                          @NonNull ImageView bulkActionMarkReadIcon, @NonNull TextView bulkActionMarkReadText,
                          @NonNull LinearLayout bulkActionPrimary, @NonNull LinearLayout bulkActionPrimaryButton,
                          @NonNull ImageView bulkActionPrimaryIcon, @NonNull TextView bulkActionPrimaryText,
                          @NonNull LinearLayout bulkActionShelf, @NonNull LinearLayout bulkActionShelfButton,
                          @NonNull ImageView bulkActionShelfIcon, @NonNull TextView bulkActionShelfText,
                          @NonNull FrameLayout centerContainer, @NonNull CustomSwipeRefreshLayout swipeRefresh) {
        this.root = root;
        this.bulkActionBar = bulkActionBar;
        this.bulkActionBarDivider = bulkActionBarDivider;
        this.bulkActionMarkRead = bulkActionMarkRead;
        this.bulkActionMarkReadButton = bulkActionMarkReadButton;
        this.bulkActionMarkReadIcon = bulkActionMarkReadIcon;
        this.bulkActionMarkReadText = bulkActionMarkReadText;
        this.bulkActionPrimary = bulkActionPrimary;
        this.bulkActionPrimaryButton = bulkActionPrimaryButton;
        this.bulkActionPrimaryIcon = bulkActionPrimaryIcon;
        this.bulkActionPrimaryText = bulkActionPrimaryText;
        this.bulkActionShelf = bulkActionShelf;
        this.bulkActionShelfButton = bulkActionShelfButton;
        this.bulkActionShelfIcon = bulkActionShelfIcon;
        this.bulkActionShelfText = bulkActionShelfText;
        this.centerContainer = centerContainer;
        this.swipeRefresh = swipeRefresh;
    }

    /**
     * Returns the outer LinearLayout, the view that is shown as the screen's content.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}

/*
 * Keeps a final reference to each view of the library header and exposes the root LinearLayout
 * through getRoot. The constructor only stores the views it is given, in parameter order, so
 * whoever builds it must find them first. FirstPageHeaderHolder then uses these fields for clicks,
 * visibility, text and tint.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ir.zennetro.mybook.chips.RtlChipGroup;
import ir.zennetro.presentation.TextView;

/** View binding of item_library_first_page_header (generated style). */
public final class FirstPageHeaderBinding implements ViewBinding {
    /**
     * Root of the header; the holder passes it to RecyclerView.ViewHolder as its item view.
     */
    @NonNull public final LinearLayout root;
    @NonNull public final ImageView arrow;
    @NonNull public final ImageView libCatIcon;
    /**
     * An AppCompatImageView rather than a plain ImageView; the holder tints it with setColorFilter
     * together with the other icons.
     */
    @NonNull public final AppCompatImageView libIcSort;
    /**
     * The holder fills it with the formatted book count. After an update it makes the count
     * invisible rather than gone while loading, so its space stays.
     */
    @NonNull public final TextView libraryBookCountTxt;
    @NonNull public final LinearLayout libraryCategoryPanel;
    /**
     * The holder compares this group's child count with its own chip list to decide when to drop
     * detached chips, and disables the group in selection mode.
     */
    @NonNull public final RtlChipGroup libraryFilterChips;
    /**
     * The holder scrolls it to the chip group's width minus its own width, clamped at zero.
     */
    @NonNull public final HorizontalScrollView libraryFilterChipsScroll;
    @NonNull public final ImageView libraryFilterIcon;
    @NonNull public final LinearLayout libraryFilterPanel;
    @NonNull public final ConstraintLayout libraryFilterRow;
    @NonNull public final TextView libraryFilterTxt;
    @NonNull public final Space libraryHeaderActionsGap;
    @NonNull public final LinearLayout libraryHeaderActionsRow;
    /**
     * One of the four panels that share the holder's single click listener, and one of the three
     * dimmed and disabled in selection mode.
     */
    @NonNull public final LinearLayout libraryListHeaderSortPanel;
    @NonNull public final TextView libraryListHeaderSortTxt;
    @NonNull public final ImageView libraryReadingStatsArrow;
    @NonNull public final TextView libraryReadingStatsBadge;
    @NonNull public final LinearLayout libraryReadingStatsButton;
    @NonNull public final ImageView libraryReadingStatsIcon;
    /**
     * Shown or gone as a whole by setReadingStats; the badge inside is shown only when this panel
     * is shown too.
     */
    @NonNull public final FrameLayout libraryReadingStatsPanel;
    @NonNull public final TextView libraryReadingStatsText;
    /**
     * Row whose visibility follows setLoading.
     */
    @NonNull public final LinearLayout loading;
    @NonNull public final TextView txtLibCat;

    public FirstPageHeaderBinding(@NonNull LinearLayout root, @NonNull ImageView arrow, @NonNull ImageView libCatIcon,
                                  @NonNull AppCompatImageView libIcSort, @NonNull TextView libraryBookCountTxt,
                                  @NonNull LinearLayout libraryCategoryPanel, @NonNull RtlChipGroup libraryFilterChips,
                                  @NonNull HorizontalScrollView libraryFilterChipsScroll, @NonNull ImageView libraryFilterIcon,
                                  @NonNull LinearLayout libraryFilterPanel, @NonNull ConstraintLayout libraryFilterRow,
                                  @NonNull TextView libraryFilterTxt, @NonNull Space libraryHeaderActionsGap,
                                  @NonNull LinearLayout libraryHeaderActionsRow, @NonNull LinearLayout libraryListHeaderSortPanel,
                                  @NonNull TextView libraryListHeaderSortTxt, @NonNull ImageView libraryReadingStatsArrow,
                                  @NonNull TextView libraryReadingStatsBadge, @NonNull LinearLayout libraryReadingStatsButton,
                                  @NonNull ImageView libraryReadingStatsIcon, @NonNull FrameLayout libraryReadingStatsPanel,
                                  @NonNull TextView libraryReadingStatsText, @NonNull LinearLayout loading, @NonNull TextView txtLibCat) {
        this.root = root;
        this.arrow = arrow;
        this.libCatIcon = libCatIcon;
        this.libIcSort = libIcSort;
        this.libraryBookCountTxt = libraryBookCountTxt;
        this.libraryCategoryPanel = libraryCategoryPanel;
        this.libraryFilterChips = libraryFilterChips;
        this.libraryFilterChipsScroll = libraryFilterChipsScroll;
        this.libraryFilterIcon = libraryFilterIcon;
        this.libraryFilterPanel = libraryFilterPanel;
        this.libraryFilterRow = libraryFilterRow;
        this.libraryFilterTxt = libraryFilterTxt;
        this.libraryHeaderActionsGap = libraryHeaderActionsGap;
        this.libraryHeaderActionsRow = libraryHeaderActionsRow;
        this.libraryListHeaderSortPanel = libraryListHeaderSortPanel;
        this.libraryListHeaderSortTxt = libraryListHeaderSortTxt;
        this.libraryReadingStatsArrow = libraryReadingStatsArrow;
        this.libraryReadingStatsBadge = libraryReadingStatsBadge;
        this.libraryReadingStatsButton = libraryReadingStatsButton;
        this.libraryReadingStatsIcon = libraryReadingStatsIcon;
        this.libraryReadingStatsPanel = libraryReadingStatsPanel;
        this.libraryReadingStatsText = libraryReadingStatsText;
        this.loading = loading;
        this.txtLibCat = txtLibCat;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}

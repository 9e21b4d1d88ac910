/*
 * Holds the header layout's top LinearLayout and the ten views inside it, all taken once through
 * the constructor, so the holder binds them by field. getRoot hands back the top view that the
 * RecyclerView holder is built around.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import ir.zennetro.presentation.SwitchButton;
import ir.zennetro.presentation.TextView;

/** View binding of item_library_default_header (generated style). */
public final class DefaultHeaderBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final AppCompatImageView icRemoveAll;
    @NonNull public final AppCompatImageView libIcSort;
    @NonNull public final LinearLayout deletePanel;
    @NonNull public final LinearLayout filterPanel;
    /**
     * A SwitchButton from the app's presentation package, not a platform Switch.
     */
    @NonNull public final SwitchButton filterSwitch;
    @NonNull public final TextView filterTxt;
    @NonNull public final LinearLayout headerRow;
    @NonNull public final LinearLayout sortPanel;
    @NonNull public final TextView sortTxt;
    @NonNull public final TextView txtRemoveAll;

    public DefaultHeaderBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView icRemoveAll, @NonNull AppCompatImageView libIcSort,
                                @NonNull LinearLayout deletePanel, @NonNull LinearLayout filterPanel, @NonNull SwitchButton filterSwitch,
                                @NonNull TextView filterTxt, @NonNull LinearLayout headerRow, @NonNull LinearLayout sortPanel,
                                @NonNull TextView sortTxt, @NonNull TextView txtRemoveAll) {
        this.root = root;
        this.icRemoveAll = icRemoveAll;
        this.libIcSort = libIcSort;
        this.deletePanel = deletePanel;
        this.filterPanel = filterPanel;
        this.filterSwitch = filterSwitch;
        this.filterTxt = filterTxt;
        this.headerRow = headerRow;
        this.sortPanel = sortPanel;
        this.sortTxt = sortTxt;
        this.txtRemoveAll = txtRemoveAll;
    }

    /**
     * Always returns the same root field, which DefaultHeaderHolder passes to the ViewHolder
     * constructor.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}

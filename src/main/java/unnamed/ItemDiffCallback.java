/*
 * A DiffUtil callback for FilterItem lists. The identity and content checks are delegated to the
 * items themselves, and getChangePayload builds partial-update Bundles for the two kinds of
 * header. A null payload means the adapter rebinds the item in full.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/**
 * Compares library list entries. A changed header gets a Bundle payload with only the values that
 * changed, so the adapter updates its views in place; a change it cannot describe rebinds fully.
 */
public final class ItemDiffCallback extends DiffUtil.ItemCallback<FilterItem> {

    @Override
    public boolean areItemsTheSame(@NonNull FilterItem oldItem, @NonNull FilterItem newItem) {
        return oldItem.isSameItem(newItem);
    }

    @Override
    public boolean areContentsTheSame(@NonNull FilterItem oldItem, @NonNull FilterItem newItem) {
        return oldItem.isSameContent(newItem);
    }

    @Override
    public Object getChangePayload(@NonNull FilterItem oldItem, @NonNull FilterItem newItem) {
        // DiffUtil asks for a payload only for pairs that are the same item but whose contents
        // differ.
        if (oldItem instanceof FirstPageHeaderItem && newItem instanceof FirstPageHeaderItem) {
            FirstPageHeaderItem before = (FirstPageHeaderItem) oldItem;
            FirstPageHeaderItem after = (FirstPageHeaderItem) newItem;
            // The chips are rebuilt only on a full bind.
            if (!Objects.equals(before.filters, after.filters)) {
                return null;
            }
            // Each key is added only when its value changed. For example, a book count going from
            // 3 to 4 with everything else equal gives a Bundle holding only HEADER_BOOK_COUNT 4.
            Bundle payload = new Bundle();
            if (!Objects.equals(before.title, after.title)) payload.putString("HEADER_TITLE", after.title);
            if (before.loading != after.loading) payload.putBoolean("HEADER_LOADING", after.loading);
            if (before.visible != after.visible) payload.putBoolean("HEADER_IS_VISIBLE", after.visible);
            if (before.bookCount != after.bookCount) payload.putInt("HEADER_BOOK_COUNT", after.bookCount);
            if (before.libraryEmpty != after.libraryEmpty) payload.putBoolean("HEADER_IS_LIBRARY_EMPTY", after.libraryEmpty);
            // The two reading-stats flags travel together: a change to either one sends both, so
            // the adapter never sees one without the other.
            if (before.showReadingStats != after.showReadingStats || before.showReadingStatsNewBadge != after.showReadingStatsNewBadge) {
                payload.putBoolean("HEADER_SHOW_READING_STATS", after.showReadingStats);
                payload.putBoolean("HEADER_SHOW_READING_STATS_NEW_BADGE", after.showReadingStatsNewBadge);
            }
            if (before.selectionActive != after.selectionActive) payload.putBoolean("HEADER_SELECTION_ACTIVE", after.selectionActive);
            // A change in a field not checked here yields an empty Bundle that is still not null.
            return payload;
        }
        if (oldItem instanceof DefaultHeaderItem && newItem instanceof DefaultHeaderItem) {
            DefaultHeaderItem before = (DefaultHeaderItem) oldItem;
            DefaultHeaderItem after = (DefaultHeaderItem) newItem;
            // A change in any of these four fields needs a full rebind; selectionActive is the
            // only field that can go as a payload.
            if (before.visible != after.visible || before.headerSelected != after.headerSelected
                    || !Objects.equals(before.filterChecked, after.filterChecked) || !Objects.equals(before.title, after.title)) {
                return null;
            }
            Bundle payload = new Bundle();
            // Put every time, changed or not, because the fields checked above are known to be
            // equal by this point.
            payload.putBoolean("DEFAULT_HEADER_SELECTION_ACTIVE", after.selectionActive);
            return payload;
        }
        // Mixed pairs and other item kinds get no payload and are rebound in full.
        return null;
    }
}

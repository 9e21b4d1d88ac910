/*
 * RecyclerView list adapter over ItemModel items. Each item's viewType selects the holder type,
 * the supplied factory creates a holder for that type, and binding hands the item and its position
 * to that holder. The diff callback passed to the constructor decides how list updates are
 * computed; the context parameter is not kept.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemListAdapter extends ListAdapter {
    public final ViewHolderFactory viewHolderFactory;

    public ItemListAdapter(final Context context, final ViewHolderFactory viewHolderFactory, final DiffUtil.ItemCallback config) {
        super(config);
        Intrinsics.checkNotNullParameter(config, "config");
        this.viewHolderFactory = viewHolderFactory;
    }

    @Override
    public final int getItemViewType(final int position) {
        // Items must be ItemModel; the returned viewType arrives at onCreateViewHolder as n, so
        // the factory must handle every viewType present in the list.
        return ((ItemModel) this.getItem(position)).viewType;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        // Holders are cast to BaseItemViewHolder, so the factory must create only that type.
        BaseItemViewHolder holder = (BaseItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = this.getItem(n);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(...)");
        holder.bind((ItemModel) item, n);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return this.viewHolderFactory.create(viewGroup, n);
    }
}

/*
 * RecyclerView adapter that shows each item of its list as one text row from a single layout,
 * whatever the view type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.quadebex.android.R;

public final class PopupMenuAdapter extends ItemListAdapter {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TextViewHolder textViewHolder = (TextViewHolder) viewHolder;
        // Row text is the item's toString, so items need a readable one.
        textViewHolder.textView.setText(this.items.get(i).toString());
        textViewHolder.itemView.setOnClickListener(new HeaderClickListener(16, this, textViewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.carbon_popupmenu_item, viewGroup, false);
        return new TextViewHolder(inflate);
    }
}

/*
 * RecyclerView holder whose item view is the binding's root layout; it keeps the binding and a
 * callback, and sets a click listener with index 11 on the binding's content layout.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ViewBindingHolder binding;
    public final ItemCallback callback;

    public ItemViewHolder(ViewBindingHolder binding, ItemCallback callback) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
        this.callback = callback;
        ((ConstraintLayout) binding.content).setOnClickListener(new ClickListener(this, 11));
    }
}

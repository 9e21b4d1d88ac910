/*
 * RecyclerView holder that finds the carbon_itemText view once, at construction, for later
 * binding.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import carbon.widget.TextView;

import ir.quadebex.android.R;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public TextViewHolder(View view) {
        super(view);
        // Null when the layout has no view with that id.
        this.textView = (TextView) view.findViewById(R.id.carbon_itemText);
    }
}

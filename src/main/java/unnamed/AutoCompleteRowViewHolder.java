/*
 * Inflates one autocomplete suggestion row and serves it through the AutoCompleteRow contract: a
 * caller creates a holder, calls bindItem for each item it shows and adds the view from getView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import carbon.widget.TextView;

import ir.quadebex.android.R;

import java.io.Serializable;

public final class AutoCompleteRowViewHolder implements AutoCompleteRow {
    public final View view;
    public final TextView textView;

    public AutoCompleteRowViewHolder(ViewGroup viewGroup) {
        // Inflated with attachToRoot false, so the parent decides when the row view is added.
        View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.carbon_autocompletelayout_row, viewGroup, false);
        this.view = rowView;
        this.textView = (TextView) rowView.findViewById(R.id.carbon_autoCompleteLayoutRowText);
    }

    @Override
    public final void bindItem(Serializable serializable) {
        // Every item passed in must be an AutoCompleteItem, or the cast throws ClassCastException.
        String text = ((AutoCompleteItem) serializable).label.toString();
        this.textView.setText(text);
    }

    @Override
    public final View getView() {
        return this.view;
    }
}

/*
 * Data-binding class for a comment item layout holding a text view and a recycler view; it tracks
 * no observable local fields, so the base binding receives a count of 0.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.zennetro.presentation.TextView;

public abstract class CommentItemBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    public final TextView textView;
    public final RecyclerView recyclerView;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public CommentItemBinding(View rootView, DataBindingComponent component, RecyclerView recyclerView, TextView textView) {
        super((Object) component, rootView, 0);
        this.textView = textView;
        this.recyclerView = recyclerView;
    }
}

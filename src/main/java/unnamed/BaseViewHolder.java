/*
 * Three constructors give three ways of getting views: none at all, only an inflater for a
 * subclass that builds its own, or a layout inflated for a parent. getRootView and getView return
 * the same root, which stays null with the first two until a subclass sets it. bind and applyTheme
 * do nothing here; subclasses override them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.io.Serializable;

/**
 * The base of the app's view holders for lists and pages that are not RecyclerView rows: the
 * holder's root view (tagged with the holder, so a list reuses it from convertView), its data
 * binding when its layout has one, and the hooks to bind an item and to colour it for a theme.
 */
public abstract class BaseViewHolder {
    public LayoutInflater inflater;
    public View rootView;
    public ViewDataBinding binding;

    protected BaseViewHolder() {
    }

    /** A holder that inflates its views itself. */
    protected BaseViewHolder(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** A holder of the layout given, inflated for the parent (with its binding, if it has one). */
    protected BaseViewHolder(ViewGroup parent, int layoutId) {
        inflater = LayoutInflater.from(parent.getContext());
        binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
        // DataBindingUtil.inflate gives null for a layout that is not a data binding layout, so
        // such a layout is inflated again as plain views and binding stays null.
        rootView = binding != null ? binding.getRoot() : inflater.inflate(layoutId, parent, false);
        // The tag lets an adapter get this holder back from a reused convertView with getTag.
        rootView.setTag(this);
    }

    public View getRootView() {
        return rootView;
    }

    public View getView() {
        return rootView;
    }

    /** Shows the item. */
    public void bind(Serializable item) {
    }

    /** Colours the views for the theme. */
    public void applyTheme(AppTheme theme) {
    }

    /** Colours the views for the theme (the holders that name it so). */
    public void bindColors(AppTheme theme) {
        // A subclass that overrides applyTheme gets the same colouring through either name.
        applyTheme(theme);
    }
}

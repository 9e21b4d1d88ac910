/*
 * A hand-built view binding that holds the root, icon and text views of an icon row; it does no
 * lookup, so the caller passes in views it has already found.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** An icon row's views: the icon and the text beside it. */
public final class IconRowBinding implements ViewBinding {
    private final View root;
    public final ImageView icon;
    public final TextView text;

    public IconRowBinding(View root, ImageView icon, TextView text) {
        this.root = root;
        this.icon = icon;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

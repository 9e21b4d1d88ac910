/*
 * Builds the empty-state views in code rather than from XML: a centred vertical LinearLayout that
 * holds an image above a text. The views are returned bundled so callers can set the picture.
 */
package unnamed;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.quadebex.android.R;

/** The empty state of a paged list: a picture over a line of text. */
public final class NoItemPaginationBinding {
    public final LinearLayout root;
    public final ImageView noItem;
    public final TextView text;

    /**
     * Private, so inflate is the only way to get an instance.
     */
    private NoItemPaginationBinding(LinearLayout root, ImageView noItem, TextView text) {
        this.root = root;
        this.noItem = noItem;
        this.text = text;
    }

    public static NoItemPaginationBinding inflate(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        ImageView noItem = new ImageView(inflater.getContext());
        // No drawable is set here; noItem stays empty until a caller gives it one.
        root.addView(noItem);
        TextView text = new TextView(inflater.getContext());
        text.setText(R.string.v10_no_item);
        text.setGravity(Gravity.CENTER);
        // The 24 is in raw pixels, not dp, so the gap between picture and text changes with screen
        // density.
        text.setPadding(0, 24, 0, 0);
        root.addView(text);
        return new NoItemPaginationBinding(root, noItem, text);
    }
}

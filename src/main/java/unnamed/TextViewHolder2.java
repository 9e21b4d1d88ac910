/*
 * Holds a single TextView reference so callers can reach it later.
 */
package unnamed;

import android.widget.TextView;

public final class TextViewHolder2 {
    public final TextView textView;

    public TextViewHolder2(TextView view) {
        this.textView = view;
    }
}

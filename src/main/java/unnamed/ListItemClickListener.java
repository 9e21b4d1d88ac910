/*
 * Single-method callback, so a lambda can serve as the click handler.
 */
package unnamed;

import android.view.View;

/** Told which row of a list bar was clicked (its position in the adapter), with the row's view. */
public interface ListItemClickListener {
    void onItemClick(int position, View view);
}

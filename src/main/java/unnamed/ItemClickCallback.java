/*
 * Single-method callback invoked on a click with an int and the View.
 */
package unnamed;

import android.view.View;

public interface ItemClickCallback {
    void _internalCallbackOnClick(int i, View view);
}

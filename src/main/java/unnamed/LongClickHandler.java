/*
 * Long-click listener with two modes. Mode 0 never consumes the event. Mode 1 forwards the event
 * to a TouchItem's listener only when the last recorded touch point falls inside the item's
 * bounds.
 */
package unnamed;

import android.view.View;

public final class LongClickHandler
        implements View.OnLongClickListener {

    public final int kind;

    public final Object target;

    public LongClickHandler(ClickSource target, int kind) {
        this.kind = 0;
        this.target = target;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (kind) {
            case 0: {
                return false;
            }
            default: {
                TouchItem item = (TouchItem) this.target;
                boolean handled = false;
                if (item.longClickListener != null) {
                    // The float coordinates are truncated toward zero before the bounds test, so a
                    // touch at 12.9 is tested as 12.
                    int x = (int) item.lastTouchX;
                    int y = (int) item.lastTouchY;
                    // Only handle the long click when the touch lies inside the item's bounds
                    if (item.bounds.contains(x, y)) {
                        item.longClickListener.onItemLongClick(item);
                        handled = true;
                    }
                }
                return handled;
            }
        }
    }

    /**
     * Sets mode 1, the only mode that reads the target as a TouchItem.
     */
    public LongClickHandler(TouchItem target) {
        this.kind = 1;
        this.target = target;
    }
}

/*
 * Holds a parent and a child until it runs on the looper it was posted to.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Adds a view to a parent later, on the looper it is posted to (id 5 is the download overlay's). */
public final class AddViewRunnable implements Runnable {
    public final int id;
    private final ViewGroup parent;
    private final FrameLayout child;

    public AddViewRunnable(int id, ViewGroup parent, FrameLayout child) {
        this.id = id;
        this.parent = parent;
        this.child = child;
    }

    @Override
    public void run() {
        // Adds only while the child has no parent, so running twice, or after the child went
        // elsewhere, avoids addView's IllegalStateException.
        if (child.getParent() == null) {
            parent.addView(child);
        }
    }
}

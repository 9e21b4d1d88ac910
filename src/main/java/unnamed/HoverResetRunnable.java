/*
 * When run, clears the view's pending hover-resolve runnable reference, then has the view refresh
 * its drawable state.
 */
package unnamed;

public final class HoverResetRunnable implements Runnable {
    public final TextViewBase view;

    public HoverResetRunnable(TextViewBase view) {
        this.view = view;
    }

    @Override
    public final void run() {
        TextViewBase textViewBase = view;
        textViewBase.mResolveHoverRunnable = null;
        textViewBase.drawableStateChanged();
    }
}

/*
 * Runs a callback on every global layout pass of one view, but only while that view is attached.
 * An attach adds the global layout listener, a detach removes it, and the listening flag keeps it
 * from being added twice.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewAttachListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final LayoutCallback callback;
    public boolean listening;

    public ViewAttachListener(View view, LayoutCallback callback) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
        this.callback = callback;
        // The attach listener stays registered, so listening starts again each time the view is
        // reattached.
        view.addOnAttachStateChangeListener(this);
        // A view that is already attached sends no attach event, so the listener is registered
        // here as well.
        if (!this.listening && view.isAttachedToWindow()) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(this);
            this.listening = true;
        }
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        this.callback.invoke();
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        if (!this.listening) {
            View view = this.view;
            if (view.isAttachedToWindow()) {
                view.getViewTreeObserver().addOnGlobalLayoutListener(this);
                this.listening = true;
            }
        }
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        if (this.listening) {
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            this.listening = false;
        }
    }
}

/*
 * Data binding for a layout holding a web view, a progress bar, a title text, a close button and
 * two containers, with no bound variables. Its only state is a dirty flag: invalidateAll sets it
 * and requests a rebind, hasPendingBindings reports it, and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;

import ir.zennetro.presentation.TextView;
import ir.quadebex.android.R;

public final class PaymentWebviewBinding extends BasePaymentWebviewBinding {

    // Views with ids that are not bound to any variable
    public static final SparseIntArray sViewIdsToIndex = new SparseIntArray();
    /**
     * 0 means nothing pending; invalidateAll sets it to 1 and executeBindings resets it, both
     * under this object's lock.
     */
    public long mDirtyFlags;

    static {
        // Indexes run 1 to 6, one per view id.
        sViewIdsToIndex.put(R.id.layout_address_bar, 1);
        sViewIdsToIndex.put(R.id.webviewActionBarLayout, 2);
        sViewIdsToIndex.put(R.id.webviewActionBarTitleText, 3);
        sViewIdsToIndex.put(R.id.webviewActionBarCloseButton, 4);
        sViewIdsToIndex.put(R.id.webviewProgressBar, 5);
        sViewIdsToIndex.put(R.id.paymentWebview, 6);
    }

    public PaymentWebviewBinding(DataBindingComponent bindingComponent, View root,
                                  IncludedLayoutBinding instance,
                                  WebView paymentWebview,
                                  LinearLayout webviewActionBarLayout,
                                  ImageView webviewActionBarCloseButton,
                                  FrameLayout layoutAddressBar,
                                  TextView webviewActionBarTitleText,
                                  ProgressBar webviewProgressBar) {
        super(bindingComponent, root, instance, paymentWebview, webviewActionBarLayout, webviewActionBarCloseButton, layoutAddressBar, webviewActionBarTitleText, webviewProgressBar);
    }
    @Override
    public final void executeBindings() {
        // With no variables or expressions to apply, running the bindings only clears the flag, so
        // a later hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The flag is set under the lock before requestRebind, so a pending pass is
                // reported as soon as it is requested.
                mDirtyFlags = 1;
        }
        requestRebind();    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change notification ever triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;

        return variableSet;
    }}

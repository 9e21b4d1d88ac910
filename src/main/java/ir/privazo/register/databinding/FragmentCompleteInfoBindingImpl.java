/*
 * Wraps an already inflated layout whose root is a ConstraintLayout. A static id-to-slot table
 * locates seven child views, which are handed to the abstract base in a fixed order. The layout
 * declares no bindable variables or observed fields, so the dirty flag only records whether the
 * first bind has run. Construction sets that flag and requests a rebind, and executeBindings
 * clears it without touching any view.
 */
package ir.privazo.register.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import ir.quadebex.android.R;

public class FragmentCompleteInfoBindingImpl extends FragmentCompleteInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because this layout includes no sub-layouts, so mapBindings has nothing extra to
        // resolve.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 belongs to the root, so a
        // highest slot of 7 needs an array of 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(ir.quadebex.android.R.id.subtitle, 2);
        sViewsWithIds.put(ir.quadebex.android.R.id.txtUsernameInputLayout, 3);
        sViewsWithIds.put(ir.quadebex.android.R.id.edtUsernameInputLayout, 4);
        sViewsWithIds.put(ir.quadebex.android.R.id.txtPasswordInputLayout, 5);
        sViewsWithIds.put(ir.quadebex.android.R.id.edtPasswordInputLayout, 6);
        sViewsWithIds.put(ir.quadebex.android.R.id.buttonPasswordLoading, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public FragmentCompleteInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the views indexed by the slots above, with
        // bindings[0] holding the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentCompleteInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange has nothing to
        // react to; each cast must match the view type in the layout, e.g. bindings[7] is the view
        // with id buttonPasswordLoading.
        super(bindingComponent, root, 0
            , (ir.zennetro.presentation.views.ButtonWithLoading) bindings[7]
            , (ir.zennetro.presentation.views.EditText) bindings[6]
            , (ir.zennetro.presentation.views.EditText) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) null
            , (ir.zennetro.presentation.TextView) bindings[2]
            , (ir.zennetro.presentation.TextView) bindings[1]
            , (ir.zennetro.presentation.views.TextInputLayout) bindings[5]
            , (ir.zennetro.presentation.views.TextInputLayout) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root now that mapBindings has read it.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so a later bind on the same view can find it.
        setRootTag(root);
        // Leaves the flag nonzero and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards the dirty flag, since the rebind requested here may read it later on the
        // UI thread.
        synchronized(this) {
                // Any nonzero value means a bind is pending; only bit 0x1 is ever set.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction (flag 0x1) until executeBindings resets the flag to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view depends on a variable, so resetting the flag is the whole bind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

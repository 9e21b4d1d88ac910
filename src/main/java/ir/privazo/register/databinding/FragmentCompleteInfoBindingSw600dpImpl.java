/*
 * Wraps an already inflated layout whose root is a ConstraintLayout. Seven id-tagged child views
 * are found through a static id-to-slot table and handed to the abstract base in a fixed order. No
 * variables or fields are bound, so the dirty flag only marks whether the first bind has happened.
 * It is set at construction along with a rebind request and cleared by executeBindings.
 */
package ir.privazo.register.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import ir.quadebex.android.R;

public class FragmentCompleteInfoBindingSw600dpImpl extends FragmentCompleteInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // This layout includes no sub-layouts.
        sIncludes = null;
        // Slot 0 is kept for the root, so ids occupy slots 1 through 7 and the bindings array
        // needs 8 entries.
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

    public FragmentCompleteInfoBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 8-element array from one pass over root, keyed by the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentCompleteInfoBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says no local fields are observed, so onFieldChange has nothing to react to; casts
        // follow the table, e.g. bindings[4] is the view with id edtUsernameInputLayout.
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
        // Drops the root's tag once mapBindings has read it.
        this.rootLayout.setTag(null);
        // Links this binding to the root so a later bind on that view returns this instance.
        setRootTag(root);
        // Sets the flag to pending and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guards the flag against the UI-thread rebind that requestRebind schedules.
        synchronized(this) {
                // Only bit 0x1 is used; nonzero means pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings has run and zeroed the flag.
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
        // Nothing in the layout depends on a variable, so the bind only resets the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

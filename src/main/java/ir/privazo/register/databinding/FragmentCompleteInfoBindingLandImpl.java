/*
 * Wraps an already inflated layout whose root is a ConstraintLayout and which, unlike the other
 * variants, has a guideline view. A static id-to-slot table locates eight child views, which are
 * passed to the abstract base in a fixed order. Nothing is observed or bound from variables, so
 * the dirty flag only records whether the first bind has run: construction sets it and requests a
 * rebind, and executeBindings clears it.
 */
package ir.privazo.register.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import ir.quadebex.android.R;

public class FragmentCompleteInfoBindingLandImpl extends FragmentCompleteInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included sub-layouts, so mapBindings resolves only the ids listed below.
        sIncludes = null;
        // Assigns each view id a slot; the guideline takes slot 3 and shifts the later ids up by
        // one, so the highest slot is 8 and the array must hold 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(ir.quadebex.android.R.id.subtitle, 2);
        sViewsWithIds.put(ir.quadebex.android.R.id.guideline, 3);
        sViewsWithIds.put(ir.quadebex.android.R.id.txtUsernameInputLayout, 4);
        sViewsWithIds.put(ir.quadebex.android.R.id.edtUsernameInputLayout, 5);
        sViewsWithIds.put(ir.quadebex.android.R.id.txtPasswordInputLayout, 6);
        sViewsWithIds.put(ir.quadebex.android.R.id.edtPasswordInputLayout, 7);
        sViewsWithIds.put(ir.quadebex.android.R.id.buttonPasswordLoading, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public FragmentCompleteInfoBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 sizes the array for slots 0 through 8, with bindings[0] the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentCompleteInfoBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange never gets a change to handle; the casts
        // follow the slot table, e.g. bindings[3] is the guideline and bindings[8] is the view
        // with id buttonPasswordLoading.
        super(bindingComponent, root, 0
            , (ir.zennetro.presentation.views.ButtonWithLoading) bindings[8]
            , (ir.zennetro.presentation.views.EditText) bindings[7]
            , (ir.zennetro.presentation.views.EditText) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (ir.zennetro.presentation.TextView) bindings[2]
            , (ir.zennetro.presentation.TextView) bindings[1]
            , (ir.zennetro.presentation.views.TextInputLayout) bindings[6]
            , (ir.zennetro.presentation.views.TextInputLayout) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the root's tag after mapBindings has consumed it.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root so binding lookups on that view return it.
        setRootTag(root);
        // Marks the binding dirty and asks for the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronized because the scheduled rebind may touch the flag from the UI thread.
        synchronized(this) {
                // Bit 0x1 is the only one used; any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending from construction until executeBindings sets the flag back to 0.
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
        // With no variable-driven views, clearing the flag is all the bind does.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Wraps an already inflated layout whose root is a ConstraintLayout. Its seven id-tagged child
 * views are looked up via a static id-to-slot table and passed to the abstract base in a fixed
 * order, with null in place of a guideline. Because no variables or fields are bound, the dirty
 * flag only tracks the first bind. The constructor raises the flag and requests a rebind, and
 * executeBindings lowers it.
 */
package ir.privazo.register.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import ir.quadebex.android.R;

public class FragmentCompleteInfoBindingSw600dpLandImpl extends FragmentCompleteInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null since the layout pulls in no included sub-layouts.
        sIncludes = null;
        // Maps ids to slots 1 through 7; with slot 0 for the root, the array passed to mapBindings
        // is sized 8.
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

    public FragmentCompleteInfoBindingSw600dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Produces the bindings array in one walk over root, indexed by the table above,
        // bindings[0] being the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentCompleteInfoBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields means onFieldChange never has work; each cast must match the
        // layout, e.g. bindings[6] is the view with id edtPasswordInputLayout.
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
        // Clears the root's tag after mapBindings consumed it.
        this.rootLayout.setTag(null);
        // Tags the root with this binding so binding lookups on it resolve here.
        setRootTag(root);
        // Marks a bind pending and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronized because the scheduled rebind may reach the flag on the UI thread.
        synchronized(this) {
                // Bit 0x1 is the only bit set; nonzero means a bind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true after construction until executeBindings writes 0.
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
        // No view depends on a variable, so zeroing the flag is the entire bind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

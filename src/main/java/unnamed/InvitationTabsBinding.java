/*
 * Data binding for an invitation screen that has a tab strip, a divider and a view pager. It binds
 * no expressions: executeBindings only clears the dirty flags, invalidateAll sets them and
 * requests a rebind, and hasPendingBindings reports whether any are set. mDirtyFlags is read and
 * written only under the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ir.zennetro.mybook.invitation.main.InvitationViewModel;
import ir.quadebex.android.R;

public final class InvitationTabsBinding extends ViewDataBindingBase {
   public static final SparseIntArray VIEW_IDS;

   public long mDirtyFlags;

   public InvitationTabsBinding(DataBindingComponent component, View root, View divider, TabLayout tabs, ViewPager2 pager) {
      super(component, root, divider, tabs, pager);
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags != 0) {
            return true;
         }

      }

      return false;
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // Any nonzero value makes hasPendingBindings return true until executeBindings resets the
         // flags to 0.
         this.mDirtyFlags = 2;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields are bound, so a field change never triggers a rebind.
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      boolean handled = true;
      // Only variable id 14 is accepted. The cast throws ClassCastException if the value is not an
      // InvitationViewModel, and any other id returns false.
      if (14 == variableId) {
         InvitationViewModel viewModel = (InvitationViewModel)variable;
      } else {
         handled = false;
      }

      return handled;
   }

   static {
      // Maps the tab layout, divider and pager view ids to the indices 1, 2 and 3.
      SparseIntArray ids = new SparseIntArray();
      VIEW_IDS = ids;
      ids.put(R.id.tabLayout, 1);
      VIEW_IDS.put(R.id.divider, 2);
      VIEW_IDS.put(R.id.viewPager, 3);
   }
}

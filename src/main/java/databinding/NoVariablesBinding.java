/*
 * Base for bindings with no layout variables; it registers no observed fields and turns every
 * binding hook into a no-op.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * What every binding of this app shares: its layouts declare no variables and no expressions, so
 * there is nothing to set, to observe or to execute, and a rebind only has to be requested.
 */
public abstract class NoVariablesBinding extends ViewDataBinding {

  protected NoVariablesBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    // The 0 tells ViewDataBinding to track no observable fields.
    super(component, root, 0);
  }

  @Override
  public void invalidateAll() {
    // Only schedules a pass, and because hasPendingBindings returns false, that pass stops before
    // executeBindings.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for any id, since no variable exists, and the value is ignored.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}

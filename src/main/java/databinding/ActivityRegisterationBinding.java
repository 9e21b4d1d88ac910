/*
 * Binds the registration screen's layout. The constructor finds the parent layout by id, tags the
 * root with this binding and queues a first binding pass, which has no variables to set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import ir.quadebex.android.R;

/**
 * Binding of layout activity_registeration, written in the style of the generated one (the layout has no
 * variables): the views the code uses, found by id.
 */
public class ActivityRegisterationBinding extends NoVariablesBinding {
  @NonNull
  public final CoordinatorLayout parentLayout;

  public ActivityRegisterationBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root);
    // parent_layout must exist in the layout, or the field is null.
    this.parentLayout = root.findViewById(R.id.parent_layout);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ActivityRegisterationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_registeration, root, attachToRoot);
  }

  @NonNull
  public static ActivityRegisterationBinding bind(@NonNull View view) {
    // Returns the binding already tagged on the view, or has DataBindingUtil build one for it.
    return DataBindingUtil.bind(view);
  }
}

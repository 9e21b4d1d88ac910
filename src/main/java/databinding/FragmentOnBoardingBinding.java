/*
 * Wraps the onboarding layout's root without looking up any child view. inflate and bind obtain it
 * through DataBindingUtil.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import ir.quadebex.android.R;

/**
 * Binding of layout fragment_on_boarding, written in the style of the generated one (the layout has no
 * variables and no view that code uses).
 */
public class FragmentOnBoardingBinding extends NoVariablesBinding {
  /**
   * Still tags the root and requests a rebind, so bind on this root returns this object and its
   * lifecycle matches the other bindings.
   */
  public FragmentOnBoardingBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentOnBoardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_on_boarding, root, attachToRoot);
  }

  @NonNull
  public static FragmentOnBoardingBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}

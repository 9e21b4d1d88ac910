/*
 * Binds the player panel's TabLayout and CustomViewPager, each found once under the root in the
 * constructor and held in final fields. inflate and bind both delegate to DataBindingUtil.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.tabs.TabLayout;

import ir.quadebex.android.R;
import ir.quadebex.android.ui.views.other.CustomViewPager;

/**
 * Binding of fragment_player, the expanded player panel: its tabs and the pager of its pages,
 * written in the style of the generated one (the layout has no variables): the views the code
 * uses, found by id.
 */
public class FragmentPlayerBinding extends NoVariablesBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CustomViewPager viewPager;

  /**
   * view_pager must hold a CustomViewPager, not just any pager, or the assignment throws
   * ClassCastException. Missing ids leave the fields null.
   */
  public FragmentPlayerBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root);
    this.tabLayout = root.findViewById(R.id.tab_layout);
    this.viewPager = root.findViewById(R.id.view_pager);
    // After the tag is set, bind on the root hands back this object rather than a new binding.
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_player, root, attachToRoot);
  }

  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}

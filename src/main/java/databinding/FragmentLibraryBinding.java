/*
 * Binds the library tab. The constructor takes the root frame itself and finds the tab layout, the
 * app's CustomViewPager, the search and sort buttons and a child container. It then tags the root
 * with this binding and queues a first binding pass.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.google.android.material.tabs.TabLayout;

import ir.quadebex.android.R;
import ir.quadebex.android.ui.views.other.CustomViewPager;

/**
 * Binding of fragment_library, the library tab, written in the style of the generated one (the layout
 * has no variables): the views the code uses, found by id.
 */
public class FragmentLibraryBinding extends NoVariablesBinding {
  @NonNull
  public final FrameLayout childContainer;

  @NonNull
  public final FrameLayout libraryLayout;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final ImageView sortButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CustomViewPager viewPager;

  public FragmentLibraryBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root);
    // childContainer is a separate FrameLayout inside the root, found by its own id.
    this.childContainer = root.findViewById(R.id.child_container);
    // libraryLayout is the root itself, not a lookup, so the layout's root must be a FrameLayout
    // or this cast throws.
    this.libraryLayout = (FrameLayout) root;
    this.searchButton = root.findViewById(R.id.search_button);
    this.sortButton = root.findViewById(R.id.sort_button);
    this.tabLayout = root.findViewById(R.id.tab_layout);
    // The view at view_pager must be a CustomViewPager, the app's own class, or the assignment
    // throws ClassCastException.
    this.viewPager = root.findViewById(R.id.view_pager);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_library, root, attachToRoot);
  }

  @NonNull
  public static FragmentLibraryBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}

/*
 * Binds the main screen's layout to fields and nests the binding of its included content. The
 * constructor builds the child binding on the included view and registers it as contained, so the
 * child's rebind requests go through this binding. Invalidation and pending checks are passed to
 * the child, and executing bindings runs the child's, since this layout has none of its own.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.quadebex.android.R;

/**
 * Binding of activity_main: the main screen's root, its bottom navigation and the included
 * content (fragment_app_bar_main_activity). The layout has no variables.
 */
public class ActivityMainBinding extends NoVariablesBinding {
  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * The binding of the included content; its root carries the include's id, R.id.content.
   */
  @NonNull
  public final FragmentAppBarMainActivityBinding content;

  @NonNull
  public final FrameLayout mainLayout;

  public ActivityMainBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root);
    this.bottomNavigation = root.findViewById(R.id.bottom_navigation);
    // Must be assigned before invalidateAll below, which calls content.invalidateAll.
    this.content = new FragmentAppBarMainActivityBinding(component, root.findViewById(R.id.content));
    setContainedBinding(this.content);
    // The layout's root itself is the FrameLayout, and a root of another type fails this cast.
    this.mainLayout = (FrameLayout) root;
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    content.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return content.hasPendingBindings();
  }

  @Override
  protected void executeBindings() {
    // No variables of its own; the included binding is run along.
    executeBindingsOn(content);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.inflate returns the binding registered for activity_main, taken here as this
    // class.
    return DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}

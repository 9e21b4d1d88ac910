/*
 * Holds the web screen's views in final fields, each fetched by id under the root when the binding
 * is built, including a MaterialProgressBar from a third-party progress-bar library. inflate and
 * bind obtain the binding through DataBindingUtil.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import ir.quadebex.android.R;

/**
 * Binding of fragment_web_view, a shop page: the web view, its loading bar and its error notice,
 * written in the style of the generated one (the layout has no variables): the views the code
 * uses, found by id.
 */
public class FragmentWebViewBinding extends NoVariablesBinding {
  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final MaterialProgressBar loadingView;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final WebView webView;

  /**
   * The container and the WebView are both looked up from root directly, so the WebView is found
   * whether or not it is a direct child of the container.
   */
  @NonNull
  public final FrameLayout webViewContainer;

  /**
   * loading_view must be a MaterialProgressBar here, unlike the ProgressBar other layouts use
   * under that id, or the assignment throws ClassCastException.
   */
  public FragmentWebViewBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root);
    this.errorView = root.findViewById(R.id.error_view);
    this.loadingView = root.findViewById(R.id.loading_view);
    this.retryButton = root.findViewById(R.id.retry_button);
    this.webView = root.findViewById(R.id.web_view);
    this.webViewContainer = root.findViewById(R.id.web_view_container);
    setRootTag(root);
    // Schedules a rebind that applies nothing.
    invalidateAll();
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_web_view, root, attachToRoot);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}

/*
 * Binds the privacy-and-terms screen's back button, title and WebView, found once under the root
 * when the binding is built. inflate and bind delegate to DataBindingUtil. The WebView is only
 * referenced here, and no settings are applied to it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import ir.quadebex.android.R;

/**
 * Binding of layout fragment_privacy_and_role, written in the style of the generated one (the layout has no
 * variables): the views the code uses, found by id.
 */
public class FragmentPrivacyAndRoleBinding extends NoVariablesBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WebView webView;

  /**
   * Every lookup is confined to root, so back_button, which the search layout also uses, resolves
   * to this screen's own view.
   */
  public FragmentPrivacyAndRoleBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root);
    this.backButton = root.findViewById(R.id.back_button);
    this.titleText = root.findViewById(R.id.title_text);
    this.webView = root.findViewById(R.id.web_view);
    setRootTag(root);
    // Requests a rebind that performs no binding work, since the layout has no expressions.
    invalidateAll();
  }

  @NonNull
  public static FragmentPrivacyAndRoleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_privacy_and_role, root, attachToRoot);
  }

  @NonNull
  public static FragmentPrivacyAndRoleBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}

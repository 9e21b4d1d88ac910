/*
 * Exposes the login screen's views, among them a Lottie animation view, as final fields filled
 * once in the constructor. inflate and bind are the two ways to obtain an instance, and both
 * delegate to DataBindingUtil. After the lookups the constructor tags the root and requests a
 * rebind that does no view work.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.airbnb.lottie.LottieAnimationView;
import ir.quadebex.android.R;

/**
 * Binding of layout fragment_login, written in the style of the generated one (the layout has no
 * variables): the views the code uses, found by id.
 */
public class FragmentLoginBinding extends NoVariablesBinding {
  @NonNull
  public final ImageView backButtonLogin;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final TextView emailErrorText;

  @NonNull
  public final Button googleLogin;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final Button loginButtonLogin;

  @NonNull
  public final TextView textPrivacy;

  @NonNull
  public final TextView txtTerms;

  /**
   * Each findViewById result is cast to its field's type at the assignment. If the view under an
   * id such as loading_animation is of another class, a ClassCastException is thrown here while
   * the binding is built.
   */
  public FragmentLoginBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root);
    this.backButtonLogin = root.findViewById(R.id.backButtonLogin);
    this.emailEditText = root.findViewById(R.id.email_edit_text);
    this.emailErrorText = root.findViewById(R.id.email_error_text);
    this.googleLogin = root.findViewById(R.id.googleLogin);
    this.loadingAnimation = root.findViewById(R.id.loading_animation);
    this.loginButtonLogin = root.findViewById(R.id.loginButtonLogin);
    this.textPrivacy = root.findViewById(R.id.textPrivacy);
    this.txtTerms = root.findViewById(R.id.txtTerms);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Passing the intended parent even when not attaching keeps the root's width and height
   * attributes, which need a parent to become layout parameters.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_login, root, attachToRoot);
  }

  /**
   * For a view that already carries a binding from setRootTag, that binding is returned as is.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}

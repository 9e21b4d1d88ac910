/*
 * Binds the password step of email login to its views, found once under the root when the binding
 * is built and kept in final fields. inflate and bind both go through DataBindingUtil. The
 * constructor's last two calls register the binding on the root and schedule a rebind with nothing
 * to apply.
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
 * Binding of layout fragment_login_email_password, written in the style of the generated one (the layout has no
 * variables): the views the code uses, found by id.
 */
public class FragmentLoginEmailPasswordBinding extends NoVariablesBinding {
  @NonNull
  public final ImageView backButtonLoginEmail;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TextView passwordErrorText;

  @NonNull
  public final Button submitLogin;

  @NonNull
  public final TextView txtforgetPassword;

  /**
   * An ImageView, which holds no checked or toggled state of its own.
   */
  @NonNull
  public final ImageView visibleHidePassword;

  /**
   * Each lookup casts to its field's type at the assignment, so a view of another class under that
   * id fails here with ClassCastException. Absent ids give null.
   */
  public FragmentLoginEmailPasswordBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root);
    this.backButtonLoginEmail = root.findViewById(R.id.backButtonLoginEmail);
    this.loadingAnimation = root.findViewById(R.id.loading_animation);
    this.passwordEditText = root.findViewById(R.id.password_edit_text);
    this.passwordErrorText = root.findViewById(R.id.password_error_text);
    this.submitLogin = root.findViewById(R.id.submitLogin);
    this.txtforgetPassword = root.findViewById(R.id.txtforgetPassword);
    this.visibleHidePassword = root.findViewById(R.id.visibleHidePassword);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * The result is cast to this class, so the layout id passed on must be the one the data-binding
   * mapper links to it.
   */
  @NonNull
  public static FragmentLoginEmailPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_login_email_password, root, attachToRoot);
  }

  /**
   * Returns the binding already tagged on view when there is one, so calling it twice yields one
   * object.
   */
  @NonNull
  public static FragmentLoginEmailPasswordBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}

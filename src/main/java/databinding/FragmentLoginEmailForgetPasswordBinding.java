/*
 * Gives the forgot-password screen access to its input, its error and message texts, a Lottie
 * loading view and a success panel, each looked up once under the root in the constructor.
 * Instances come from inflate or bind through DataBindingUtil. The constructor ends by tagging the
 * root and asking for a rebind that sets nothing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.airbnb.lottie.LottieAnimationView;
import ir.quadebex.android.R;

/**
 * Binding of layout fragment_login_email_forget_password, written in the style of the generated one (the layout has no
 * variables): the views the code uses, found by id.
 */
public class FragmentLoginEmailForgetPasswordBinding extends NoVariablesBinding {
  /**
   * Filled from the id backButtonForgetPassword, not from an id named like the field.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final LottieAnimationView loadingView;

  /**
   * Filled from the id submitButtonforgetPassword. Renaming either id in the layout means changing
   * its lookup in the constructor too.
   */
  @NonNull
  public final Button submitButton;

  @NonNull
  public final LinearLayout successView;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtMessage;

  /**
   * A view under any id whose class differs from the field's type makes the assignment throw
   * ClassCastException, and an absent id leaves the field null.
   */
  public FragmentLoginEmailForgetPasswordBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root);
    this.backButton = root.findViewById(R.id.backButtonForgetPassword);
    this.edtEmail = root.findViewById(R.id.edt_email);
    this.loadingView = root.findViewById(R.id.loading_view);
    this.submitButton = root.findViewById(R.id.submitButtonforgetPassword);
    this.successView = root.findViewById(R.id.success_view);
    this.txtEmail = root.findViewById(R.id.txt_email);
    this.txtError = root.findViewById(R.id.txt_error);
    this.txtMessage = root.findViewById(R.id.txt_message);
    // Must follow the lookups, because once the root is tagged, bind on it returns this instance
    // with its fields already set.
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentLoginEmailForgetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_login_email_forget_password, root, attachToRoot);
  }

  @NonNull
  public static FragmentLoginEmailForgetPasswordBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}

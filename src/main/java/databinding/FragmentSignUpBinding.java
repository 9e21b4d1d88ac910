/*
 * Binds the sign-up screen's phone field, its error text, the sign-up button and three text links,
 * each found once under the root in the constructor. inflate and bind delegate to DataBindingUtil.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import ir.quadebex.android.R;

/**
 * Binding of layout fragment_sign_up, written in the style of the generated one (the layout has no
 * variables): the views the code uses, found by id.
 */
public class FragmentSignUpBinding extends NoVariablesBinding {
  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final TextView phoneErrorText;

  @NonNull
  public final Button signUpButton;

  /**
   * Typed TextView, which a Button in the layout would also satisfy, since Button extends
   * TextView.
   */
  @NonNull
  public final TextView signUpFragmentLoginButton;

  @NonNull
  public final TextView textPrivacy;

  @NonNull
  public final TextView txtTerms;

  /**
   * textPrivacy and txtTerms reuse ids from the login layout, and the root-scoped lookups keep
   * them apart. A wrong view class under an id throws ClassCastException here.
   */
  public FragmentSignUpBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root);
    this.phoneEditText = root.findViewById(R.id.phone_edit_text);
    this.phoneErrorText = root.findViewById(R.id.phone_error_text);
    this.signUpButton = root.findViewById(R.id.signUpButton);
    this.signUpFragmentLoginButton = root.findViewById(R.id.signUpFragmentLoginButton);
    this.textPrivacy = root.findViewById(R.id.textPrivacy);
    this.txtTerms = root.findViewById(R.id.txtTerms);
    // With the root tagged, bind on it returns this instance.
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_sign_up, root, attachToRoot);
  }

  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}

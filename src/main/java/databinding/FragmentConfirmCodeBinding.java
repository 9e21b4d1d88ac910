/*
 * Binds the code confirmation screen. The constructor finds each view by id once: six digit
 * fields, the submit and back buttons, the loading animation, the retry icon and text, the timer
 * and its label, and the error, phone number and title texts. The root is then tagged with this
 * binding and a first binding pass is queued. Callers read and write these views through the
 * fields.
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
 * Binding of layout fragment_confirm_code, written in the style of the generated one (the layout has no
 * variables): the views the code uses, found by id.
 */
public class FragmentConfirmCodeBinding extends NoVariablesBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText codeDigit1;

  @NonNull
  public final EditText codeDigit2;

  @NonNull
  public final EditText codeDigit3;

  @NonNull
  public final EditText codeDigit4;

  @NonNull
  public final EditText codeDigit5;

  @NonNull
  public final EditText codeDigit6;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final ImageView retryIcon;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtPhoneNumber;

  @NonNull
  public final TextView txtRetry;

  @NonNull
  public final TextView txtTimer;

  @NonNull
  public final TextView txtTimerLabel;

  @NonNull
  public final TextView txtTitle;

  public FragmentConfirmCodeBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root);
    // Some ids do not follow the field names, as BackButtonConfirmCode here and
    // submitButtonConfirmCodeFragment below. Renaming one in the layout means changing the
    // matching lookup.
    this.backButton = root.findViewById(R.id.BackButtonConfirmCode);
    // The six digit fields are kept as separate fields in order 1 to 6, so code that walks them
    // must list each one.
    this.codeDigit1 = root.findViewById(R.id.code_digit1);
    this.codeDigit2 = root.findViewById(R.id.code_digit2);
    this.codeDigit3 = root.findViewById(R.id.code_digit3);
    this.codeDigit4 = root.findViewById(R.id.code_digit4);
    this.codeDigit5 = root.findViewById(R.id.code_digit5);
    this.codeDigit6 = root.findViewById(R.id.code_digit6);
    // The view at loading_view must be a LottieAnimationView, or the assignment throws
    // ClassCastException.
    this.loadingView = root.findViewById(R.id.loading_view);
    this.retryIcon = root.findViewById(R.id.retry_icon);
    this.submitButton = root.findViewById(R.id.submitButtonConfirmCodeFragment);
    this.txtError = root.findViewById(R.id.txt_error);
    this.txtPhoneNumber = root.findViewById(R.id.txt_phone_number);
    this.txtRetry = root.findViewById(R.id.txtRetry);
    this.txtTimer = root.findViewById(R.id.txt_timer);
    this.txtTimerLabel = root.findViewById(R.id.txt_timer_label);
    this.txtTitle = root.findViewById(R.id.txt_title);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentConfirmCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The result is the binding DataBindingUtil registers for fragment_confirm_code.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_confirm_code, root, attachToRoot);
  }

  @NonNull
  public static FragmentConfirmCodeBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}

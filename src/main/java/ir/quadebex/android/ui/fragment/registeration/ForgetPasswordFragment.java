/*
 * Password-reset screen for email accounts. The user types an email, which the text watcher keeps
 * in a field, and the submit tap goes to LoginEmailForgetPasswordPresenter.submitEmail.
 * onSubmitEmail checks connectivity and asks the presenter to send the reset email while showing a
 * loading state. Presenter results come back through showError, showMessage, showEmailError and
 * showResetSuccess. showResetSuccess replaces the input with a confirmation and relabels the
 * submit button, and the label then decides what the next tap does.
 */
package ir.quadebex.android.ui.fragment.registeration;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;

import javax.inject.Inject;

import ir.quadebex.android.R;
import ir.quadebex.android.injection.component.registeration.LoginEmailForgetPasswordFragmentComponent;
import ir.quadebex.android.ui.activity.RegisterationActivity;
import ir.quadebex.android.util.InternetDetector;

import snackbar.MessageType;
import m8.LoginEmailForgetPasswordPresenter;
import databinding.FragmentLoginEmailForgetPasswordBinding;

import base.BaseFragment;

public class ForgetPasswordFragment extends BaseFragment implements LoginEmailForgetPasswordPresenter.ForgetPasswordView, View.OnClickListener {

    private FragmentLoginEmailForgetPasswordBinding binding;
    /**
     * Updated on every keystroke, so it always holds the field's current text, or null if nothing
     * was typed.
     */
    private String email;

    @Inject
    LoginEmailForgetPasswordPresenter presenter;

    protected LoginEmailForgetPasswordFragmentComponent getComponent() {
        // Needs the fragment to be attached to a RegisterationActivity whose component already
        // exists.
        return ((RegisterationActivity) getActivity()).getComponent().plusLoginEmailForgetPasswordFragmentComponent();
    }

    protected LoginEmailForgetPasswordPresenter getPresenter() {
        return presenter;
    }

    protected boolean initPresenter() {
        getPresenter().setView(this);
        getPresenter().start();
        return true;
    }

    protected void injectDependencies() {
        getComponent().inject(this);
    }

    /**
     * Takes a string resource id, while showMessage takes ready text. Both restore the submit
     * button and stop the loading animation.
     */
    @Override
    public void showError(int message, MessageType messageType) {
        ((RegisterationActivity) getActivity()).showMessage(getString(message),messageType);
        binding.loadingView.cancelAnimation();
        binding.submitButton.setVisibility(View.VISIBLE);
    }
    @Override
    public void showMessage(String message, MessageType messageType) {
        ((RegisterationActivity) getActivity()).showMessage(message,messageType);
        binding.loadingView.cancelAnimation();
        binding.submitButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection fills the presenter field before initPresenter uses it.
        injectDependencies();
        initPresenter();
        setupListeners();
    }

    private void setupListeners() {
        binding.backButton.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);

        binding.edtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit removes the inline error styling that showEmailError applied.
                email = charSequence.toString();
                binding.edtEmail.setBackground(getResources().getDrawable(R.drawable.background_text_field_registeration));
                binding.txtError.setVisibility(View.GONE);

                // Non-empty text is aligned left, and an empty field aligns right. The padding is
                // the same in both cases.
                if (charSequence.length() > 0) {
                    binding.edtEmail.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    binding.edtEmail.setPadding(100, 0, 50, 0);
                } else {
                    binding.edtEmail.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    binding.edtEmail.setPadding(100, 0, 50, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_email_forget_password, container, false);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submitButtonforgetPassword) {
            // The button's current text picks the action. When it equals this fixed literal, the
            // typed email is submitted; any other label, such as the one showResetSuccess sets,
            // opens a chooser of email apps.
            if (binding.submitButton.getText().equals("\u0627\u062f\u0627\u0645\u0640\u0647")) {
                getPresenter().submitEmail(email);
            } else {
                Intent emailIntent = new Intent(Intent.ACTION_MAIN);
                emailIntent.addCategory(Intent.CATEGORY_APP_EMAIL);
                startActivity(Intent.createChooser(emailIntent, "نمایش ایمیل"));
            }
        } else if (v.getId() == R.id.backButtonForgetPassword) {
            Navigation.findNavController(v).popBackStack();
        }
    }

    @Override
    public void onSubmitEmail(String email) {
        this.email = email;
        // When offline nothing is sent, and the snackbar reports the connection error.
        if (InternetDetector.isConnectingToInternet()) {
            getPresenter().sendResetEmail(this.email);
            // The button stays hidden and the loader runs until the presenter calls showError,
            // showMessage or showResetSuccess.
            binding.submitButton.setVisibility(View.INVISIBLE);
            binding.loadingView.playAnimation();
            binding.txtError.setVisibility(View.GONE);
        } else {
           showError(R.string.error_internet, MessageType.INFO);
        }
    }

    @Override
    public void showEmailError(String errorMessage) {
        // Unlike showError, this leaves the loading animation and the button as they are and only
        // marks the field.
        binding.txtError.setText(errorMessage);
        binding.txtError.setVisibility(View.VISIBLE);
        binding.edtEmail.setBackground(getResources().getDrawable(R.drawable.background_text_field_error_registeration));
    }

    @Override
    public void showResetSuccess() {
        binding.loadingView.cancelAnimation();
        binding.submitButton.setVisibility(View.VISIBLE);
        // The input is hidden and the submitted email is shown as plain text beside the
        // confirmation message.
        binding.edtEmail.setVisibility(View.INVISIBLE);
        binding.txtError.setVisibility(View.GONE);
        binding.txtEmail.setText(email);
        binding.txtEmail.setVisibility(View.VISIBLE);
        binding.txtMessage.setText("یک ایمیل، حاوی راهنمای بازیابی رمز عبور به آدرس");
        binding.successView.setVisibility(View.VISIBLE);
        // After this relabel the next submit tap takes the email-app branch in onClick.
        binding.submitButton.setText("بررسی میل باکس");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().destroy();
    }
}

/*
 * Runs the sign-up screen, where the user enters a phone number and can open the privacy or terms
 * page or switch to login. Tapping sign-up sends the typed number to the presenter's
 * validatePhone. The presenter replies through showPhoneError, or through onPhoneContinue, which
 * navigates to code confirmation with destination "signUp". Policy links and the continue step
 * both check connectivity first. When offline they show a message through showErrorRes.
 */
package ir.quadebex.android.ui.fragment.registeration;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;

import ir.quadebex.android.R;
import ir.quadebex.android.injection.component.registeration.SignUpFragmentComponent;
import ir.quadebex.android.ui.activity.RegisterationActivity;
import ir.quadebex.android.util.InternetDetector;

import snackbar.MessageType;

import m8.SignUpPresenter;

import base.BaseFragment;

import databinding.FragmentSignUpBinding;

import listener.NetworkRetryListener;

public class SignUpFragment extends BaseFragment implements SignUpPresenter.SignUpView, NetworkRetryListener, View.OnClickListener {

    private FragmentSignUpBinding binding;
    SignUpPresenter presenter;
    /**
     * Null until the first text change, so tapping sign-up without typing passes null to
     * validatePhone.
     */
    private String phoneNumber;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sign_up, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection fills presenter before initPresenter attaches this view, registers it as the
        // retry listener and starts it. Click handlers wired in setupViews rely on that.
        injectDependencies();
        initPresenter();
        setupViews();
    }

    private void setupViews() {
        binding.signUpFragmentLoginButton.setOnClickListener(this);
        binding.signUpButton.setOnClickListener(this);
        binding.textPrivacy.setOnClickListener(this);
        binding.txtTerms.setOnClickListener(this);
        binding.phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phoneNumber = s.toString();
                binding.phoneErrorText.setVisibility(View.GONE);
                binding.phoneEditText.setBackground(getResources().getDrawable(R.drawable.background_text_field_registeration));
                // Both branches set the same 100 px left and 50 px right padding. Only the
                // alignment depends on whether text is present: left when typed, right when empty.
                if (s.length() > 0) {
                    binding.phoneEditText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    binding.phoneEditText.setPadding(100, 0, 50, 0);
                } else {
                    binding.phoneEditText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    binding.phoneEditText.setPadding(100, 0, 50, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    protected void injectDependencies() {
        SignUpFragmentComponent component = buildComponent();
        component.inject(this);
    }

    protected SignUpFragmentComponent buildComponent() {
        return ((RegisterationActivity) getActivity())
                .getComponent()
                .plusSignUpFragmentComponent();
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        switch (v.getId()) {
            case R.id.signUpButton:
                // Only validates here. Navigation happens later, if the presenter calls
                // onPhoneContinue.
                getPresenter().validatePhone(phoneNumber);
                break;
            case R.id.signUpFragmentLoginButton:
                // Goes to the login destination without popping this screen, so back returns to
                // sign-up.
                Navigation.findNavController(v)
                        .navigate(R.id.loginFragment);
                break;
            case R.id.textPrivacy:
                if (InternetDetector.isConnectingToInternet()) {
                    openUrl("https://blog.app.example/privacy");
                } else {
                    showErrorRes(R.string.error_internet, MessageType.INFO);
                }
                break;
            case R.id.txtTerms:
                if (InternetDetector.isConnectingToInternet()) {
                    openUrl("https://blog.app.example/terms");
                } else {
                    showErrorRes(R.string.error_internet, MessageType.INFO);
                }
                break;
        }
    }

    /**
     * Shows the page in the flow's privacy and terms screen (PrivacyAndRoleFragment, the graph's
     * "privacy" destination), which loads its "link" argument.
     */
    private void openUrl(String url) {
        Bundle args = new Bundle();
        args.putString("link", url);
        Navigation.findNavController(binding.getRoot()).navigate(R.id.privacyAndRoleFragment, args);
    }

    protected SignUpPresenter getPresenter() {
        return presenter;
    }

    protected boolean initPresenter() {
        getPresenter().attachView(this);
        // Registered after attachView and before start, so the listener is set before the
        // presenter begins any work.
        getPresenter().setNetworkRetryListener(this);
        getPresenter().start();
        return true;
    }

    @Override
    public void onNetworkRetry() {
    }

    @Override
    public void onPhoneContinue(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        // The presenter's approval alone is not enough: without a connection the user stays here
        // and only sees the message.
        if (InternetDetector.isConnectingToInternet()) {
            Bundle args = new Bundle();
            // The confirm-code screen receives the same two keys that LoginFragment sends, with
            // "signUp" instead of "login", so it can tell which flow it belongs to.
            args.putString("destination", "signUp");
            args.putString("phoneNumber", this.phoneNumber);
            binding.phoneErrorText.setVisibility(View.GONE);
            Navigation.findNavController(binding.getRoot())
                    .navigate(R.id.confirmCodeFragment, args);
        } else {
            showErrorRes(R.string.error_internet, MessageType.INFO);
        }
    }

    @Override
    public void showPhoneError(String phoneError) {
        binding.phoneErrorText.setVisibility(View.VISIBLE);
        binding.phoneErrorText.setText(phoneError);
        binding.phoneEditText.setBackground(getResources().getDrawable(R.drawable.background_text_field_error_registeration));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().destroy();
    }

    /**
     * Unlike the login screens, this only shows the message, since this screen starts no loading
     * animation.
     */
    public void showErrorRes(int stringRes, MessageType messageType) {
        ((RegisterationActivity) getActivity()).showMessage(getString(stringRes), messageType);
    }
}

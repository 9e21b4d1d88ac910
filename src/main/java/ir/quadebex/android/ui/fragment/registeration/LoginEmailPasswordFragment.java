/*
 * Runs the password step of the login flow for the account entered on the previous login screen.
 * The user types a password, taps submit, and the presenter's validatePassword answers through
 * showPasswordError or onPasswordSubmit. onPasswordSubmit hides the submit button behind a loading
 * animation and, when online, calls the presenter's login. showErrorRes and showErrorMessage
 * restore the button and stop the animation. onLoginSuccess stores the logged-in flag, posts a
 * reload event and closes the hosting activity. The hasError and passwordVisible flags decide how
 * the eye icon is tinted and how the field is masked.
 */
package ir.quadebex.android.ui.fragment.registeration;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import ir.quadebex.android.R;
import ir.quadebex.android.event.library.UserLoginReloadEvent;
import ir.quadebex.android.injection.component.registeration.LoginEmailPasswordFragmentComponent;
import ir.quadebex.android.ui.activity.RegisterationActivity;
import ir.quadebex.android.util.InternetDetector;
import ir.quadebex.android.util.UserSharedData;

import org.greenrobot.eventbus.EventBus;

import snackbar.MessageType;

import m8.LoginEmailPasswordPresenter;

import base.BaseFragment;

import databinding.FragmentLoginEmailPasswordBinding;

public class LoginEmailPasswordFragment extends BaseFragment implements LoginEmailPasswordPresenter.LoginEmailPasswordView, View.OnClickListener {

    private FragmentLoginEmailPasswordBinding binding;
    private boolean passwordVisible = false;
    LoginEmailPasswordPresenter presenter;
    /**
     * Despite its name, this holds whatever LoginFragment passed under "phoneNumber", which is the
     * e-mail text the user entered there. It is sent unchanged to the presenter's login.
     */
    private String phoneNumber;
    /**
     * Stays null until the first text change, so tapping submit on an untouched field passes null
     * to validatePassword.
     */
    private String password;
    /**
     * Set only by showPasswordError and cleared only by onPasswordSubmit; typing does not clear
     * it. So after an error, toggling visibility still tints the eye with the error color even
     * though onTextChanged repainted it white.
     */
    private boolean hasError = false;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_email_password, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws if the fragment was opened without arguments; LoginFragment.onEmailContinue
        // always supplies this key when it navigates here.
        this.phoneNumber = getArguments().getString("phoneNumber");
        // Order matters: getPresenter returns the field as it is, so injection must fill it before
        // initPresenter attaches this view and starts the presenter, and before setupViews wires
        // clicks that call it.
        injectDependencies();
        initPresenter();
        setupViews();
    }

    private void setupViews() {
        binding.submitLogin.setOnClickListener(this);
        binding.txtforgetPassword.setOnClickListener(this);
        binding.backButtonLoginEmail.setOnClickListener(this);
        binding.visibleHidePassword.setOnClickListener(this);
        // The field starts masked, which matches passwordVisible starting false.
        binding.passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
        binding.passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                password = s.toString();
                // Any edit clears the visible error: it hides the message, restores the normal
                // background and repaints the eye white.
                binding.passwordErrorText.setVisibility(View.GONE);
                binding.passwordEditText.setBackground(getResources().getDrawable(R.drawable.background_text_field_registeration));
                binding.visibleHidePassword.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                // The padding is in raw pixels. With text, the field is left-aligned with 170 px
                // on the left and 60 on the right. When empty, it is right-aligned with 120 px on
                // the left.
                if(s.length() >0){
                    binding.passwordEditText.setGravity(Gravity.CENTER_VERTICAL| Gravity.LEFT);
                    binding.passwordEditText.setPadding(170,0,60,0);
                }else {
                    binding.passwordEditText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    binding.passwordEditText.setPadding(120,0,60,0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    protected void injectDependencies() {
        LoginEmailPasswordFragmentComponent component = buildComponent();
        component.inject(this);
    }

    protected LoginEmailPasswordFragmentComponent buildComponent() {
        return ((RegisterationActivity) getActivity())
                .getComponent()
                .plusLoginEmailPasswordFragmentComponent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.visibleHidePassword:
                // Each tap flips passwordVisible. A null transformation shows plain text, and a
                // new PasswordTransformationMethod masks it again. The icon switches between the
                // dashed and plain eye, and the tint follows hasError in both branches.
                if (!passwordVisible) {
                    passwordVisible = true;
                    binding.passwordEditText.setTransformationMethod(null);
                    binding.visibleHidePassword.setImageResource(R.drawable.ic_eye_regular_dash);
                    binding.visibleHidePassword.setColorFilter(hasError ? ContextCompat.getColor(getContext(), R.color.errorToast): ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_IN);

                } else {
                    binding.visibleHidePassword.setImageResource(R.drawable.ic_eye_regular);
                    binding.passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
                    passwordVisible = false;
                    binding.visibleHidePassword.setColorFilter(hasError ? ContextCompat.getColor(getContext(), R.color.errorToast): ContextCompat.getColor(getContext(), R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                }
                // Moves the caret to the end of the text after the transformation has been
                // swapped, so further typing appends.
                binding.passwordEditText.setSelection(binding.passwordEditText.length());

                break;
            case R.id.submitLogin:
                // Only validates here. The presenter decides whether to call showPasswordError or
                // onPasswordSubmit.
                getPresenter().validatePassword(password);
                break;
            case R.id.backButtonLoginEmail:
                NavController navController = Navigation.findNavController(v);
                navController.popBackStack();
                break;
            case R.id.txtforgetPassword:
                NavController navControllerEmailForgetPassword = Navigation.findNavController(v);
                navControllerEmailForgetPassword.navigate(R.id.loginEmailForgetPassword);
                break;
        }
    }

    protected LoginEmailPasswordPresenter getPresenter() {
        return presenter;
    }

    protected boolean initPresenter() {
        getPresenter().attachView(this);
        getPresenter().start();
        return true;
    }

    @Override
    public void showPasswordError(String passwordError) {
        // An empty message still shows the error text and error background, but leaves hasError
        // false, so the eye stays white.
        hasError = !passwordError.isEmpty();
        binding.passwordErrorText.setVisibility(View.VISIBLE);
        binding.passwordErrorText.setText(passwordError);
        binding.passwordEditText.setBackground(getResources().getDrawable(R.drawable.background_text_field_error_registeration));
        binding.visibleHidePassword.setColorFilter(hasError ? ContextCompat.getColor(getContext(), R.color.errorToast): ContextCompat.getColor(getContext(), R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onNetworkRetry() {
    }

    @Override
    public void onPasswordSubmit(String password) {
        hasError = false;
        this.password = password;
        // The button stays hidden and the animation keeps running until showErrorRes,
        // showErrorMessage or onLoginSuccess is called.
        binding.submitLogin.setVisibility(View.INVISIBLE);
        binding.loadingAnimation.playAnimation();
        binding.passwordErrorText.setVisibility(View.GONE);
        // When offline, login is never called, and showErrorRes puts the button back.
        if (InternetDetector.isConnectingToInternet()) {
            getPresenter().login(phoneNumber, this.password);
        } else {
            showErrorRes(R.string.error_internet, MessageType.INFO);
        }
    }

    @Override
    public void showErrorRes(int stringRes, MessageType messageType) {
        ((RegisterationActivity) getActivity()).showMessage(getString(stringRes), messageType);
        binding.submitLogin.setVisibility(View.VISIBLE);
        binding.loadingAnimation.cancelAnimation();
    }

    @Override
    public void onLoginSuccess() {
        // The login state is stored before the event is posted and before the activity finishes,
        // so subscribers that reload on the event can read it.
        UserSharedData userSharedData = new UserSharedData(getContext());
        userSharedData.setUserIsLogin(true);
        EventBus.getDefault().post(new UserLoginReloadEvent(""));
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released only when the fragment itself is destroyed, not when its view
        // is.
        getPresenter().destroy();
    }

    @Override
    public void showErrorMessage(String errorMessage, MessageType messageType) {
        ((RegisterationActivity) getActivity()).showMessage(errorMessage, messageType);
        binding.submitLogin.setVisibility(View.VISIBLE);
        binding.loadingAnimation.cancelAnimation();
    }
}

/*
 * Runs log-in in one activity. The LoginViewModel's step LiveData decides which form is inflated
 * into a single FrameLayout, and only one of loginBinding and infoBinding is non-null at a time.
 * The forms forward input to the view model, and its message, errorRes, loading and done LiveData
 * drive the toasts, the button spinner and onDone. Google sign-in returns an ID token through
 * onActivityResult to loginWithGoogle. The caller's LoginCallback waits in a static field from
 * startActivity until onDone takes and clears it.
 */
package ir.privazo.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.register.databinding.FragmentCompleteInfoBinding;
import ir.privazo.register.databinding.FragmentCompleteInfoBindingImpl;
import ir.privazo.register.databinding.FragmentLoginBinding;
import ir.privazo.register.databinding.FragmentLoginBindingImpl;
import ir.privazo.register.login.LoginViewModel;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.quadebex.android.R;
import ir.zennetro.mybook.MainActivity;
import unnamed.AppTheme;
import unnamed.LoginCallback;
import unnamed.TaggedDataHolder;
import unnamed.ThemeProvider;
import unnamed.Toaster;

/**
 * Log-in and sign-up: the phone number or e-mail form (FragmentLoginBinding), then the password
 * form (FragmentCompleteInfoBinding); or Google. Opened from the splash screen it leads on to the
 * main screen; from elsewhere it returns there when the user is in. In password mode it only sets
 * a password for the signed-in account.
 */
@AndroidEntryPoint
public class RegisterActivity extends Hilt_RegisterActivity {
    public static final String EXTRA_SPLASH = "REGISTER_SPLASH";
    public static final String EXTRA_SIGN_UP = "REGISTER_SIGN_UP";
    public static final String EXTRA_FINISH_ON_LOGIN = "REGISTER_FINISH_ON_LOGIN";
    public static final String EXTRA_PASSWORD_ONLY = "REGISTER_PASSWORD_ONLY";
    /** The genres the user chose on the main screen, sent with a Google sign-up. */
    public static final String EXTRA_GENRES = "REGISTER_GENRES";
    /** The Google sign-in request. */
    public static final int REQUEST_GET_TOKEN = 1123;

    /** Run once the next log-in is done (the register sheet's caller waits on it). */
    private static LoginCallback pendingCallback;

    @Inject
    public PrivazoAppRepository repository;
    @Inject
    public EventFlowBus eventFlowBus;
    @Inject
    public CommonServiceProxy commonServiceProxy;

    private LoginViewModel viewModel;
    private FrameLayout container;
    private boolean splash;
    private boolean signUp;
    private boolean passwordOnly;
    private FragmentLoginBinding loginBinding;
    private FragmentCompleteInfoBinding infoBinding;

    public static void startActivity(Context context, boolean splash, boolean signUp, boolean finishOnLogin,
                                     boolean passwordOnly, LoginCallback callback) {
        // Static, so a second launch before the first finishes replaces the waiting callback, and
        // the first is never called.
        pendingCallback = callback;
        Intent intent = new Intent(context, RegisterActivity.class)
                .putExtra(EXTRA_SPLASH, splash)
                .putExtra(EXTRA_SIGN_UP, signUp)
                .putExtra(EXTRA_FINISH_ON_LOGIN, finishOnLogin)
                .putExtra(EXTRA_PASSWORD_ONLY, passwordOnly);
        // Genres are sent only when launched from MainActivity; otherwise the extra is absent and
        // viewModel.genres is null.
        if (context instanceof MainActivity) {
            intent.putIntegerArrayListExtra(EXTRA_GENRES, MainActivity.getGenresIds((MainActivity) context));
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The injected fields are used only after super.onCreate, by which point the
        // context-available listener has injected them.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        splash = intent.getBooleanExtra(EXTRA_SPLASH, false);
        signUp = intent.getBooleanExtra(EXTRA_SIGN_UP, false);
        passwordOnly = intent.getBooleanExtra(EXTRA_PASSWORD_ONLY, false);
        container = new FrameLayout(this);
        setContentView(container);
        // The provider returns the same view model across configuration changes, so the identifier
        // and the step survive; attach is called again with the newly injected objects.
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        viewModel.attach(repository, eventFlowBus);
        viewModel.genres = intent.getIntegerArrayListExtra(EXTRA_GENRES);
        // Password mode takes the account's e-mail, or its phone when the e-mail is null or empty.
        // The step is set before the observers below are added, so the first form shown is the
        // password form.
        if (passwordOnly) {
            String email = commonServiceProxy.getAccountInfo().email;
            viewModel.identifier = email != null && !email.isEmpty() ? email : commonServiceProxy.getAccountInfo().phone;
            viewModel.step.setValue(LoginViewModel.STEP_PASSWORD);
        }
        // Any value other than STEP_PASSWORD shows the identifier form.
        viewModel.step.observe(this, step -> {
            if (step == LoginViewModel.STEP_PASSWORD) showPasswordForm();
            else showIdentifierForm();
        });
        viewModel.message.observe(this, message -> {
            // Null or empty messages show nothing.
            if (message != null && !message.isEmpty()) Toaster.INSTANCE.showFailure(this, message);
        });
        viewModel.errorRes.observe(this, res -> {
            if (res != null) Toaster.INSTANCE.showFailure(this, getString(res));
        });
        viewModel.done.observe(this, done -> {
            // Null and false are both ignored; only true finishes the log-in.
            if (Boolean.TRUE.equals(done)) onDone();
        });
        viewModel.loading.observe(this, this::showLoading);
    }

    /** The shown form's button spins while a request is out. */
    private void showLoading(Boolean loading) {
        boolean on = Boolean.TRUE.equals(loading);
        // The spinner goes to whichever form is shown, found by the binding that is non-null. With
        // neither form built, nothing happens.
        if (infoBinding != null) {
            if (on) infoBinding.buttonPasswordLoading.showLoading();
            else infoBinding.buttonPasswordLoading.hideLoading();
        } else if (loginBinding != null) {
            if (on) loginBinding.btnLogin.showLoading();
            else loginBinding.btnLogin.hideLoading();
        }
    }

    private void showIdentifierForm() {
        // Every step change discards the old form and builds a new binding. Clearing the other
        // binding keeps showLoading and syncTheme aimed at the form on screen.
        container.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.register_login, container, false);
        FragmentLoginBinding binding = new FragmentLoginBindingImpl(null, view);
        loginBinding = binding;
        infoBinding = null;
        binding.setLoginViewModel(viewModel);
        binding.setSignUp(signUp);
        binding.setSplash(splash);
        // The form starts as a phone form until the text watcher classifies what is typed.
        binding.setIsPhone(true);
        // The identifier already entered is restored when the user comes back from the password
        // step.
        if (viewModel.identifier != null) binding.edtLoginInputLayout.setText(viewModel.identifier);
        binding.edtLoginInputLayout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-checks whether the text is a phone number.
                binding.setIsPhone(LoginViewModel.isPhone(s.toString()));
            }
        });
        binding.btnLogin.setOnClickListener(v -> viewModel.submitIdentifier(binding.edtLoginInputLayout.getText().toString()));
        binding.linearGoogle.setOnClickListener(v -> startGoogleSignIn());
        binding.txtOtherMethod2.setOnClickListener(v -> {
            // Switches between sign-up and log-in on the same form. The flag later chooses the
            // password form's title and button, and the mode passed to submitPassword.
            signUp = !signUp;
            binding.setSignUp(signUp);
        });
        // Skipping log-in goes through leave, so from the splash screen the main screen still
        // opens.
        binding.noUserName.setOnClickListener(v -> leave());
        container.addView(view);
        // Applied right after building, since syncTheme themes only the identifier form.
        syncTheme(ThemeProvider.getCurrentTheme());
    }

    /** The phone number or e-mail form follows the theme. */
    @Override
    protected void syncTheme(AppTheme theme) {
        // The password form is not themed here, and a null theme changes nothing.
        if (loginBinding != null && theme != null) {
            new TaggedDataHolder(this, loginBinding, null).syncTheme(theme);
        }
    }

    private void showPasswordForm() {
        container.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.fragment_complete_info, container, false);
        FragmentCompleteInfoBinding binding = new FragmentCompleteInfoBindingImpl(null, view);
        infoBinding = binding;
        loginBinding = null;
        // Password mode takes precedence over sign-up, and sign-up over log-in, for both the title
        // and the button text.
        binding.title.setText(passwordOnly ? R.string.register_title_password
                : signUp ? R.string.register_title_sign_up : R.string.register_title_login);
        binding.subtitle.setText(viewModel.identifier);
        binding.buttonPasswordLoading.setText(getString(passwordOnly ? R.string.confirm
                : signUp ? R.string.register_sign_up : R.string.register_login));
        binding.edtUsernameInputLayout.setText(viewModel.identifier);
        // The identifier is shown but cannot be edited; changing it means going back to the first
        // step.
        binding.edtUsernameInputLayout.setEnabled(false);
        binding.buttonPasswordLoading.setOnClickListener(v -> {
            String password = binding.edtPasswordInputLayout.getText().toString();
            if (passwordOnly) viewModel.setPassword(password);
            else viewModel.submitPassword(password, signUp);
        });
        container.addView(view);
    }

    @Override
    public void onBackPressed() {
        // Outside password mode, back from the password step returns to the identifier step. In
        // password mode that step is the only one, so back leaves the activity.
        if (!passwordOnly && Integer.valueOf(LoginViewModel.STEP_PASSWORD).equals(viewModel.step.getValue())) {
            viewModel.back();
        } else {
            super.onBackPressed();
        }
    }

    private void startGoogleSignIn() {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_server_client_id))
                .requestEmail()
                .build();
        startActivityForResult(GoogleSignIn.getClient(this, options).getSignInIntent(), REQUEST_GET_TOKEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests and cancelled sign-ins return quietly, without the failure toast.
        if (requestCode != REQUEST_GET_TOKEN || resultCode != RESULT_OK) {
            return;
        }
        try {
            // getResult throws ApiException when the sign-in failed.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            if (account != null && account.getIdToken() != null) {
                viewModel.loginWithGoogle(account.getIdToken());
                return;
            }
        } catch (ApiException e) {
            // The sign-in failed; the message below says so.
        }
        // Reached when sign-in threw an exception or gave no ID token.
        Toaster.INSTANCE.showFailure(this, getString(R.string.register_google_failed));
    }

    /** The user is in: the waiting caller goes on, and so does the app. */
    private void onDone() {
        LoginCallback callback = pendingCallback;
        // Cleared before the call, so the callback runs at most once and the static field holds
        // nothing afterwards.
        pendingCallback = null;
        // In password mode the callback is dropped without being called.
        if (callback != null && !passwordOnly) {
            callback.onLoggedIn();
        }
        // The result is set before leave finishes the activity, so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        leave();
    }

    private void leave() {
        if (splash) {
            // When the activity came from the splash screen, the main screen is started before
            // this activity finishes.
            startActivity(MainActivity.newIntent(this));
        }
        finish();
    }
}

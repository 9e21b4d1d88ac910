/*
 * Runs the first screen of the login flow, where the user either enters an e-mail or signs in with
 * Google. Typing updates the email field. The login button sends it to the presenter's
 * validateEmail, which replies through showEmailError or onEmailContinue. onEmailContinue opens
 * the password screen or the confirm-code screen, passing the e-mail as "phoneNumber". The Google
 * button launches the sign-in intent; onActivityResult hands the resulting account to the
 * presenter's loginWithGoogle, and failures end in showErrorRes. That method also restores the
 * Google button and signs the Google client out. onLoginSuccess stores the logged-in flag, posts a
 * reload event and finishes the activity.
 */
package ir.quadebex.android.ui.fragment.registeration;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

import ir.quadebex.android.R;
import ir.quadebex.android.event.library.UserLoginReloadEvent;
import ir.quadebex.android.injection.component.registeration.LoginFragmentComponent;
import ir.quadebex.android.ui.activity.RegisterationActivity;
import ir.quadebex.android.util.InternetDetector;
import ir.quadebex.android.util.UserSharedData;

import org.greenrobot.eventbus.EventBus;

import snackbar.MessageType;

import m8.LoginPresenter;

import w8.WebViewFragment;

import base.BaseFragment;

import databinding.FragmentLoginBinding;

import listener.NetworkRetryListener;

public class LoginFragment extends BaseFragment implements LoginPresenter.LoginView, View.OnClickListener, NetworkRetryListener {

    private FragmentLoginBinding binding;
    /**
     * Starts as an empty string rather than null, so validateEmail gets "" when the user taps
     * login without typing.
     */
    private String email = "";
    private boolean isPasswordLogin = false;
    LoginPresenter presenter;
    private final Fragment loadingFragment = new WebViewFragment();
    /**
     * Created only in setupViews. The Google button and showErrorRes both use it, so setupViews
     * must have run before either is reached.
     */
    private GoogleSignInClient googleSignInClient;

    /**
     * Shows the page in the flow's privacy and terms screen (PrivacyAndRoleFragment, the graph's
     * "privacy" destination), which loads its "link" argument.
     */
    private void openUrl(String url) {
        Bundle args = new Bundle();
        args.putString("link", url);
        Navigation.findNavController(binding.getRoot()).navigate(R.id.privacyAndRoleFragment, args);
    }

    private void handleGoogleSignInResult(Task<GoogleSignInAccount> task) {
        // A failed task, for example a cancelled chooser, shows the unSuccessful message.
        // showErrorRes then restores the Google button that onClick hid.
        if (task.isSuccessful()) {
            GoogleSignInAccount googleSignInAccount = task.getResult();
            String.valueOf(googleSignInAccount);
            getPresenter().loginWithGoogle(googleSignInAccount);
        } else {
            showErrorRes(R.string.unSuccessful, MessageType.WARNING);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection fills presenter before initPresenter uses it. setupViews runs last, so
        // googleSignInClient does not exist while the presenter is starting.
        injectDependencies();
        initPresenter();
        setupViews();
    }

    private void setupViews() {
        // Two typefaces are used: the bundled font for empty or non-Latin input, and the system
        // sans serif once a lowercase Latin letter appears.
        Typeface iranSansMedium = ResourcesCompat.getFont(getContext(),R.font.iransans_medium);
        Typeface californianFB = Typeface.SANS_SERIF;
        binding.loginButtonLogin.setOnClickListener(this);
        binding.googleLogin.setOnClickListener(this);
        binding.backButtonLogin.setOnClickListener(this);
        binding.txtTerms.setOnClickListener(this);
        binding.textPrivacy.setOnClickListener(this);
        binding.emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                email = s.toString();
                binding.emailErrorText.setVisibility(View.GONE);
                binding.emailEditText.setBackground(getResources().getDrawable(R.drawable.background_text_field_registeration));
                if (s.length() > 0) {
                    binding.emailEditText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    // The pattern needs at least one a–z character anywhere. "ali@mail" gets sans
                    // serif, while "09121234567" or "ABC" keep the bundled font.
                    binding.emailEditText.setTypeface(s.toString().matches(".*[a-z].*") ? californianFB : iranSansMedium);
                } else {
                    binding.emailEditText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    binding.emailEditText.setTypeface(iranSansMedium);
                }
                // Every edit resets the padding to 100 px left and 50 px right, whichever
                // alignment branch ran.
                binding.emailEditText.setPadding(100, 0, 50, 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Asks for the e-mail address and an ID token for the configured web client ID, so the
        // account handed to loginWithGoogle carries that token.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.default_web_client_id))
                .build();
        googleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
    }

    protected void injectDependencies() {
        LoginFragmentComponent component = buildComponent();
        component.inject(this);
    }

    protected LoginFragmentComponent buildComponent() {
        return ((RegisterationActivity) getActivity())
                .getComponent()
                .plusLoginFragmentComponent();
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        switch (v.getId()) {
            case R.id.loginButtonLogin:
                getPresenter().validateEmail(email);
                break;
            case R.id.googleLogin:
                // The button is hidden and the animation starts before the connectivity check. The
                // offline path therefore relies on showErrorRes to undo both.
                binding.googleLogin.setVisibility(View.INVISIBLE);
                binding.loadingAnimation.playAnimation();
                if (InternetDetector.isConnectingToInternet()) {
                    Intent signInIntent = googleSignInClient.getSignInIntent();
                    // 9001 is the request code of the Google sign-in intent
                    startActivityForResult(signInIntent, 9001);
                    binding.emailErrorText.setVisibility(View.GONE);
                } else {
                    showErrorRes(R.string.error_internet, MessageType.INFO);
                }
                break;
            case R.id.backButtonLogin:
                NavController navController = Navigation.findNavController(v);
                navController.popBackStack();
                break;
            case R.id.textPrivacy:
                // Both policy links need a connection because the privacy screen loads a remote
                // page. When offline, only the message is shown, plus showErrorRes's Google-button
                // reset.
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

    protected LoginPresenter getPresenter() {
        return presenter;
    }

    protected boolean initPresenter() {
        getPresenter().attachView(this);
        getPresenter().start();
        return true;
    }

    @Override
    public void onNetworkRetry() {
    }

    @Override
    public void onEmailContinue(String email, boolean isValid) {
        // isValid picks the next screen: true goes to the password screen, false goes to the
        // code-confirmation screen. Only the second path checks connectivity first.
        this.isPasswordLogin = isValid;
        this.email = email;
        Bundle args = new Bundle();
        args.putString("destination", "login");
        // The e-mail is stored under "phoneNumber" because both destination screens read their
        // identifier from that key.
        args.putString("phoneNumber", this.email);
        if (isPasswordLogin) {
            Navigation.findNavController(binding.getRoot())
                    .navigate(R.id.loginEmailPasswordFragment, args);
        } else {
            if (InternetDetector.isConnectingToInternet()) {
                binding.emailErrorText.setVisibility(View.GONE);
                Navigation.findNavController(binding.getRoot())
                        .navigate(R.id.confirmCodeFragment, args);
            } else {
                showErrorRes(R.string.error_internet, MessageType.INFO);
            }
        }
    }

    @Override
    public void showErrorRes(int stringRes, MessageType messageType) {
        // Used by every error path, not only Google sign-in. Each call therefore re-shows the
        // Google button, stops the animation and signs the Google client out, so no account chosen
        // earlier stays selected.
        binding.googleLogin.setVisibility(View.VISIBLE);
        binding.loadingAnimation.cancelAnimation();
        googleSignInClient.signOut();
        ((RegisterationActivity) getActivity()).showMessage(getString(stringRes), messageType);
    }

    @Override
    public void onLoginSuccess() {
        // The login state is stored before the event is posted and before the activity finishes,
        // so subscribers that reload on the event can read it.
        UserSharedData userSharedData = new UserSharedData(getContext());
        userSharedData.setUserIsLogin(true);
        EventBus.getDefault().post(new UserLoginReloadEvent(""));
        ((RegisterationActivity) getActivity()).finish();
    }

    @Override
    public void showEmailError(String emailError) {
        binding.emailErrorText.setVisibility(View.VISIBLE);
        binding.emailErrorText.setText(emailError);
        binding.emailEditText.setBackground(getResources().getDrawable(R.drawable.background_text_field_error_registeration));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes are ignored here. Only the one started by the Google
        // button is turned into a sign-in task.
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            String.valueOf(task);
            handleGoogleSignInResult(task);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().destroy();
    }
}

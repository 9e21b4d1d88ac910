/*
 * Login screen that offers email/password login, Google sign-in and a link to password reset.
 * Button taps go either to the injected presenter or to Google's sign-in activity. The Google
 * result returns through onActivityResult and reaches the presenter as a GoogleSignInRequestWrap.
 * The presenter answers through the Screen and Callback methods here: progress, errors, messages,
 * re-enabling buttons, signing out of Google, or navigating to the main screen or to phone
 * sign-up. canonicalUrl, taken from the launching intent, is forwarded to whichever of those two
 * screens comes next.
 */
package ir.quadebex.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;

import ir.quadebex.android.App;
import ir.quadebex.android.R;
import ir.quadebex.android.components.dialog.ErrorDialog;
import ir.quadebex.android.databinding.ActivityLoginBinding;
import ir.quadebex.android.injection.component.LoginActivityComponent;
import ir.quadebex.android.model.request.GoogleSignInRequestWrap;
import ir.quadebex.android.model.request.LoginRequestWrap;
import ir.quadebex.android.presenter.LoginPresenter;
import ir.quadebex.android.ui.activity.base.BaseActivity;
import ir.quadebex.android.ui.views.message.MessageAction;
import ir.quadebex.android.util.views.AsteriskPasswordTransformation;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity implements LoginPresenter.Screen, LoginPresenter.Callback, View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * This request code tags the Google sign-in activity so onActivityResult can tell its result
     * apart.
     */
    private static final int RC_SIGN_IN = 9001;
    private LoginActivityComponent activityComponent;
    @Inject
    LoginPresenter presenter;
    private ActivityLoginBinding binding;
    private GoogleSignInClient googleSignInClient;
    /**
     * Optional value passed in as extra_canonical_url; it is null when the launching intent had
     * none.
     */
    private String canonicalUrl;

    protected LoginActivityComponent getActivityComponent() {
        return activityComponent;
    }
    protected LoginPresenter getPresenter() {
        return presenter;
    }

    /**
     * Fills the presenter field; getPresenter returns null before this runs, so onCreate calls it
     * ahead of attachPresenter.
     */
    protected boolean injectDependencies() {
        App.getInstance();
        activityComponent = App.getAppComponent().plusLoginActivityComponent();
        getActivityComponent().inject(this);
        return true;
    }
    protected boolean attachPresenter() {
        getPresenter().attachScreen(this);
        getPresenter().attachCallback((LoginPresenter.Callback) this);
        getPresenter().start();
        return true;
    }

    public void openForgotPassword() {
        Intent forgotPasswordActivity = new Intent(this, ForgotPasswordActivity.class);
        startActivity(forgotPasswordActivity);
    }

    @Override
    public void showProgress() {
        binding.progress.setVisibility(View.VISIBLE);
    }
    @Override
    public void showError(String error) {
        // Skips the dialog when the activity is already finishing, since a dialog cannot be shown
        // on a closing window.
        if (!isFinishing()) {
            new ErrorDialog(this, error).show();
        }
    }

    @Override
    public void navigateToPhoneSignUp(String externalAccessToken) {
        Intent phoneSignUpActivity = new Intent(this, PhoneAfterGoogleSignUpActivity.class);
        // The key is spelled extra_external_acess_token; the receiving screen must read that exact
        // spelling.
        phoneSignUpActivity.putExtra("extra_external_acess_token", externalAccessToken);
        // A null or empty canonicalUrl is not forwarded, so the next screen gets no extra instead
        // of an empty one.
        if (canonicalUrl != null && !canonicalUrl.isEmpty())
            phoneSignUpActivity.putExtra("extra_canonical_url", canonicalUrl);
        startActivity(phoneSignUpActivity);
    }

    @Override
    public void navigateToMain() {
        // The base class's onUserLoggedIn runs before the main screen is started.
        onUserLoggedIn();
        Intent mainActivity = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the task, so Back from the main screen does
        // not return to login.
        mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (canonicalUrl != null && !canonicalUrl.isEmpty())
            mainActivity.putExtra("extra_canonical_url", canonicalUrl);
        startActivity(mainActivity);
    }
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
    @Override
    public void signOutGoogle() {
        // Signs out of the Google client built in onCreate.
        googleSignInClient.signOut();
    }
    @Override
    public void enableViews() {
        // Counterpart of disableViews. The presenter can call it as a Screen or Callback method,
        // and this class calls it when the Google result fails or arrives under another request
        // code.
        binding.loginBtn.setEnabled(true);
        binding.googleLoginBtn.setEnabled(true);
        binding.forgotPasswordBtn.setEnabled(true);
        binding.backBtn.setEnabled(true);
    }
    /**
     * Called before Google sign-in is launched, so the user cannot start a second attempt or leave
     * while it is pending.
     */
    private void disableViews(){
        binding.loginBtn.setEnabled(false);
        binding.googleLoginBtn.setEnabled(false);
        binding.forgotPasswordBtn.setEnabled(false);
        binding.backBtn.setEnabled(false);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // When the user cancels, this task fails, and handleSignInResult re-enables the
            // buttons.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else {
            // Any other request code also re-enables the buttons, since this screen disables them
            // only for Google sign-in.
            enableViews();
        }
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_btn:
                // Builds the request with grant type "password", the email and password as typed,
                // and "5" as the fourth value.
                getPresenter().login(new LoginRequestWrap("password", binding.emailInput.getText().toString(),binding.passwordInput.getText().toString(),"5"));
                break;
            case R.id.google_login_btn:
                startGoogleSignIn();
                break;
            case R.id.forgot_password_btn:
                openForgotPassword();
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        this.getWindow().setBackgroundDrawable(null);
        // Extras are read on each creation, including after recreation.
        Bundle extras = getIntent().getExtras();
        // The extras bundle is null when the activity was started without extras; canonicalUrl
        // then stays null.
        if(extras != null) {
            canonicalUrl = extras.getString("extra_canonical_url");
        }

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.default_web_client_id))
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        // Injection comes after the Google client is built and before the presenter starts, so the
        // client exists before any presenter call to signOutGoogle.
        injectDependencies();
        attachPresenter();
        setupListeners();
        // Replaces the password field's transformation with AsteriskPasswordTransformation.
        binding.passwordInput.setTransformationMethod(new AsteriskPasswordTransformation());
    }
    @Override
    public void onDestroy() {
        getPresenter().destroy();
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void hideProgress() {
        binding.progress.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(int messageResId, MessageAction messageAction) {
        binding.messageView.show(getString(messageResId), messageAction, 3 * 1000);
    }

    private void setupListeners() {
        binding.loginBtn.setOnClickListener(this);
        binding.googleLoginBtn.setOnClickListener(this);
        binding.forgotPasswordBtn.setOnClickListener(this);
        binding.backBtn.setOnClickListener(this);
    }

    private void startGoogleSignIn() {
        // The buttons are disabled first and come back through enableViews, either after a failure
        // or when the presenter calls it.
        disableViews();
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        // On success the account, including the ID token requested in onCreate, goes to the
        // presenter; the buttons stay disabled until enableViews runs.
        if (completedTask.isSuccessful()) {
            GoogleSignInAccount account = completedTask.getResult();
            getPresenter().loginWithGoogle(new GoogleSignInRequestWrap(account));
        } else {
            enableViews();
        }
    }
}

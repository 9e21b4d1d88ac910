/*
 * Offers two ways to sign up: email, password and phone sent to an injected presenter, or Google
 * sign-in. For Google, startGoogleSignIn disables the buttons and launches the sign-in intent, and
 * onActivityResult turns the returned data into an account for presenter.signUpWithGoogle,
 * re-enabling the buttons when no account comes back. The presenter drives what follows through
 * the navigator methods, to phone confirmation, to the phone-after-Google screen or straight to
 * the main screen, each carrying the canonical URL when non-empty. It can also call enableInputs
 * and signOutGoogle. onDestroy detaches the presenter.
 */
package ir.quadebex.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import ir.quadebex.android.databinding.ActivitySignUpBinding;
import ir.quadebex.android.injection.component.SignUpActivityComponent;
import ir.quadebex.android.presenter.SignUpPresenter;
import ir.quadebex.android.ui.activity.base.BaseActivity;
import ir.quadebex.android.ui.views.message.MessageAction;
import ir.quadebex.android.util.views.AsteriskPasswordTransformation;
import ir.quadebex.android.widget.dialog.ErrorDialog;

import javax.inject.Inject;

public class SignUpActivity extends BaseActivity implements SignUpPresenter.SignUpView, SignUpPresenter.SignUpNavigator, View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {


    private ActivitySignUpBinding binding;

    @Inject
    SignUpPresenter presenter;

    private SignUpActivityComponent activityComponent;

    /**
     * Built in onCreate before the presenter is attached, so signOutGoogle has a client by the
     * time the presenter can call it.
     */
    private GoogleSignInClient googleSignInClient;

    private String canonicalUrl;


    //region life cycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sign_up);
        getWindow().setBackgroundDrawable(null);

        // canonicalUrl is read on each creation, so later screens receive it after recreation too.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Stays null without extras, and is then never forwarded by the navigate methods.
            canonicalUrl = extras.getString("extra_canonical_url");
        }


        // Asks Google for the email and an ID token issued for the web client id held in
        // resources, so the account passed to signUpWithGoogle can carry both.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.default_web_client_id))
                .build();

        Log.e("lumora", "CLietn id = " + getString(R.string.default_web_client_id));


        googleSignInClient = GoogleSignIn.getClient(this,gso);
        injectDependencies();
        attachPresenter();
        setListeners();
        // Shows the password field's characters with the asterisk transformation instead of the
        // default masking.
        binding.passwordEdt.setTransformationMethod(new AsteriskPasswordTransformation());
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
    public void onDestroy() {
        getPresenter().detach();
        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    //endregion

    //region init
    private void setListeners() {
        binding.signUpBtn.setOnClickListener(this);

        binding.googleSignUpBtn.setOnClickListener(this);

        binding.backBtn.setOnClickListener(this);
    }

    //endregion

    //region abstract

    protected SignUpActivityComponent getActivityComponent() {
        return activityComponent;
    }

    protected SignUpPresenter getPresenter() {
        return presenter;
    }

    protected boolean injectDependencies() {
        App.getInstance();
        // A fresh subcomponent per activity instance, so a recreated screen gets its presenter
        // field injected again.
        this.activityComponent = App.getAppComponent().pluSignUpActivityComponent();
        getActivityComponent().inject(SignUpActivity.this);
        return true;
    }

    protected boolean attachPresenter() {
        getPresenter().attachView(SignUpActivity.this);
        getPresenter().attachNavigator((SignUpPresenter.SignUpNavigator) SignUpActivity.this);
        getPresenter().start();
        return true;
    }
    //endregion

    //region Methods


    @Override
    public void showProgress() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showDialog(String message) {
        new ErrorDialog(this, message).show();
    }

    @Override
    public void navigateToPhoneConfirmation(String email, String password, String phone) {
        Intent phoneConfirmationIntent = new Intent(SignUpActivity.this, PhoneConfirmationActivity.class);
        phoneConfirmationIntent.putExtra("extra_email", email);
        phoneConfirmationIntent.putExtra("extra_password", password);
        phoneConfirmationIntent.putExtra("extra_phone", phone);
        // Null and "" both leave the extra out; the same check guards the other two navigate
        // methods.
        if (canonicalUrl != null && !canonicalUrl.isEmpty()) {
            phoneConfirmationIntent.putExtra("extra_canonical_url", canonicalUrl);

        }
        startActivity(phoneConfirmationIntent);
    }

    @Override
    public void navigateToPhoneAfterGoogleSignUp(String externalAccessToken) {
        Intent phoneAfterGoogleSignUpIntent = new Intent(SignUpActivity.this, PhoneAfterGoogleSignUpActivity.class);
        // This key, spelled as is, is the one PhoneAfterGoogleSignUpActivity reads.
        phoneAfterGoogleSignUpIntent.putExtra("extra_external_acess_token", externalAccessToken);
        if (canonicalUrl != null && !canonicalUrl.isEmpty()) {
            phoneAfterGoogleSignUpIntent.putExtra("extra_canonical_url", canonicalUrl);

        }
        startActivity(phoneAfterGoogleSignUpIntent);
    }


    @Override
    public void navigateToMain() {
        Intent mainIntent = new Intent(SignUpActivity.this, MainActivity.class);
        // Clears the whole task, so back from the main screen does not return to sign-up.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (canonicalUrl != null && !canonicalUrl.isEmpty()) {
            mainIntent.putExtra("extra_canonical_url", canonicalUrl);

        }
        startActivity(mainIntent);
    }

    /**
     * Blocks a second sign-in launch or leaving the screen while the Google flow runs;
     * enableInputs reverses it.
     */
    private void disableInputs() {
        binding.signUpBtn.setEnabled(false);
        binding.googleSignUpBtn.setEnabled(false);
        binding.backBtn.setEnabled(false);
    }

    @Override
    public void signOutGoogle() {
        // The Task that signOut returns is not observed, so this call returns before sign-out
        // finishes.
        googleSignInClient.signOut();
    }

    @Override
    public void enableInputs() {
        binding.signUpBtn.setEnabled(true);
        binding.googleSignUpBtn.setEnabled(true);
        binding.backBtn.setEnabled(true);
    }

    private void startGoogleSignIn() {
        disableInputs();
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // 9001 is the request code of the Google sign-in result
        startActivityForResult(signInIntent, 9001);
    }

    @Override
    public void showMessage(int messageId, MessageAction action) {
        binding.messageView.show(getString(messageId), action, 3000);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for other request codes only re-enable the buttons. A cancelled Google sign-in
        // still comes back with 9001 and yields a failed task, which handleSignInResult handles.
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> result = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(result);
        } else {
            enableInputs();
        }


    }

    private void handleSignInResult(Task<GoogleSignInAccount> result) {
        // On success the buttons stay disabled here; only the presenter's enableInputs call turns
        // them back on. Any failed task, a cancel included, re-enables them at once.
        if (result.isSuccessful()) {
            GoogleSignInAccount acct = result.getResult();
            getPresenter().signUpWithGoogle(acct);
        } else {
            enableInputs();
        }
    }
    //endregion


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_btn:

                finish();

                break;


            case R.id.google_sign_up_btn:
                startGoogleSignIn();
                break;

            case R.id.sign_up_btn:
                // All three values are the fields' raw text; empty or malformed input is sent as
                // typed, with no check here.
                getPresenter().signUp(binding.emailEdt.getText().toString(), binding.passwordEdt.getText().toString(), binding.phoneEdt.getText().toString());
                break;

            default:
                break;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}

/*
 * Collects a phone number after a Google sign-up and registers it, together with the external
 * access token handed over by the previous screen, through an injected presenter. onCreate builds
 * the data-bound layout, injects a per-activity component, attaches the activity to the presenter
 * as both view and navigator and starts it, then wires the clicks and reads the intent extras. The
 * presenter reports back through the progress, message and dialog methods, and moves on through
 * navigateToPhoneConfirmation, which forwards the phone, the token and any canonical URL.
 * onDestroy detaches the presenter.
 */
package ir.quadebex.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import ir.quadebex.android.App;
import ir.quadebex.android.R;
import ir.quadebex.android.databinding.ActivityPhoneAfterGoogleSignUpBinding;
import ir.quadebex.android.injection.component.PhoneAfterGoogleSignUpActivityComponent;
import ir.quadebex.android.model.request.RegisterExternalPhoneRequestWrap;
import ir.quadebex.android.presenter.PhoneAfterGoogleSignUpPresenter;
import ir.quadebex.android.ui.activity.base.BaseActivity;
import ir.quadebex.android.ui.views.message.MessageAction;
import ir.quadebex.android.widget.dialog.ErrorDialog;

import javax.inject.Inject;

public class PhoneAfterGoogleSignUpActivity extends BaseActivity implements PhoneAfterGoogleSignUpPresenter.PhoneAfterGoogleSignUpView, PhoneAfterGoogleSignUpPresenter.PhoneAfterGoogleSignUpNavigator, View.OnClickListener {


    private ActivityPhoneAfterGoogleSignUpBinding binding;

    @Inject
    PhoneAfterGoogleSignUpPresenter presenter;

    private PhoneAfterGoogleSignUpActivityComponent activityComponent;


    /**
     * The token is kept here as well as in the presenter because the sign-up click builds its
     * request from this field; canonicalUrl is never used on this screen and is only passed
     * forward. Both stay null when the intent has no extras.
     */
    private String externalAccessToken, canonicalUrl;


    //region life cycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_phone_after_google_sign_up);
        getWindow().setBackgroundDrawable(null);

        // Injection must come first, since the presenter field is null until inject fills it;
        // attachPresenter starts the presenter before the token is set on it below.
        injectDependencies();
        attachPresenter();
        setListeners();
        // Extras are read on each creation, so a recreated screen still has the token and
        // canonicalUrl, and its new presenter is given the token again.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // This key must match the one SignUpActivity writes, spelling included, or the token
            // is read as null.
            externalAccessToken = extras.getString("extra_external_acess_token");
            getPresenter().setExternalAccessToken(externalAccessToken);
            canonicalUrl = extras.getString("extra_canonical_url");
        }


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
        // Undoes the attachView and attachNavigator calls from attachPresenter before the activity
        // is torn down.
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

        binding.backBtn.setOnClickListener(this);
    }

    //endregion

    //region abstract

    protected PhoneAfterGoogleSignUpActivityComponent getActivityComponent() {
        return activityComponent;
    }

    protected PhoneAfterGoogleSignUpPresenter getPresenter() {
        return presenter;
    }

    protected boolean injectDependencies() {
        App.getInstance();
        // A new subcomponent is created for each activity instance, so a recreated screen gets its
        // fields injected again.
        this.activityComponent = App.getAppComponent().plusPhoneAfterGoogleSignUpActivityComponent();
        getActivityComponent().inject(PhoneAfterGoogleSignUpActivity.this);
        return true;
    }

    protected boolean attachPresenter() {
        getPresenter().attachView(PhoneAfterGoogleSignUpActivity.this);
        getPresenter().attachNavigator(PhoneAfterGoogleSignUpActivity.this);
        getPresenter().start();
        return true;
    }
    //endregion

    //region Methods

    @Override
    public void showMessage(int messageId, MessageAction action) {
        binding.messageView.show(getString(messageId), action, 3000);

    }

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
    public void navigateToPhoneConfirmation(String phoneNumber) {
        Intent phoneConfirmationIntent = new Intent(PhoneAfterGoogleSignUpActivity.this, PhoneConfirmationActivity.class);
        phoneConfirmationIntent.putExtra("extra_phone", phoneNumber);
        // The token comes from the presenter, which was given the same extra in onCreate.
        phoneConfirmationIntent.putExtra("extra_external_acess_token", getPresenter().getExternalAccessToken());
        // The extra is added only when non-empty, so null and "" both reach the next screen as a
        // missing key.
        if (canonicalUrl != null && !canonicalUrl.isEmpty()) {
            phoneConfirmationIntent.putExtra("extra_canonical_url", canonicalUrl);

        }
        startActivity(phoneConfirmationIntent);
    }
    //endregion


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_btn:

                finish();

                break;


            case R.id.sign_up_btn:
                // The phone is the field's raw text, with no trimming or empty check here, so an
                // empty field is sent as "".
                getPresenter().registerPhone(new RegisterExternalPhoneRequestWrap(externalAccessToken, binding.phoneEdt.getText().toString()));
                break;

            default:
                break;
        }
    }


}

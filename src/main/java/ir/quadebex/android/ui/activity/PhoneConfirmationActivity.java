/*
 * Confirms a phone number with a code; two paths open it, the password sign-up with email,
 * password and phone, and the Google path with the external access token and phone. onCreate
 * builds the layout, injects the presenter, attaches this activity as view and navigator, starts
 * it, wires three buttons and hands every extra to the presenter. The buttons submit the typed
 * code, ask for a resend or go back, and the presenter reports through the progress, message and
 * dialog methods. navigateToMain opens the main screen in a fresh task, carrying the canonical URL
 * when present.
 */
package ir.quadebex.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import ir.quadebex.android.App;
import ir.quadebex.android.R;
import ir.quadebex.android.databinding.ActivityPhoneConfirmationBinding;
import ir.quadebex.android.injection.component.PhoneConfirmationActivityComponent;
import ir.quadebex.android.presenter.PhoneConfirmationPresenter;
import ir.quadebex.android.ui.activity.base.BaseActivity;
import ir.quadebex.android.ui.views.message.MessageAction;
import ir.quadebex.android.widget.dialog.ErrorDialog;

import javax.inject.Inject;

public class PhoneConfirmationActivity extends BaseActivity implements PhoneConfirmationPresenter.PhoneConfirmationView, PhoneConfirmationPresenter.PhoneConfirmationNavigator, View.OnClickListener {


    private ActivityPhoneConfirmationBinding binding;

    @Inject
    PhoneConfirmationPresenter presenter;

    private PhoneConfirmationActivityComponent activityComponent;

    /**
     * Only read again in navigateToMain, to forward it to the main screen.
     */
    private String canonicalUrl;

    //region life cycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_phone_confirmation);
        getWindow().setBackgroundDrawable(null);
        injectDependencies();
        attachPresenter();
        setListeners();
        // Extras are read on each creation, so a recreated screen's new presenter gets them too.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // All four setters run on either path; keys a sender did not add come back null, so
            // the password path sets a null token and the Google path a null email and password.
            getPresenter().setExternalAccessToken(extras.getString("extra_external_acess_token"));
            getPresenter().setEmail(extras.getString("extra_email"));
            getPresenter().setPassword(extras.getString("extra_password"));
            getPresenter().setPhone(extras.getString("extra_phone"));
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
        // Undoes the attachments made in attachPresenter before the activity is torn down.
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
        // All three buttons share this activity as listener, and onClick tells them apart by view
        // id.
        binding.resendCodeBtn.setOnClickListener(this);
        binding.confirmRegistrationBtn.setOnClickListener(this);
        binding.backBtn.setOnClickListener(this);
    }

    //endregion

    //region abstract

    protected PhoneConfirmationActivityComponent getActivityComponent() {
        return activityComponent;
    }

    protected PhoneConfirmationPresenter getPresenter() {
        return presenter;
    }

    protected boolean injectDependencies() {
        App.getInstance();
        // A fresh subcomponent per activity instance, so recreation injects the presenter field
        // again.
        this.activityComponent = App.getAppComponent().plusPhoneConfirmationActivityComponent();
        getActivityComponent().inject(PhoneConfirmationActivity.this);
        return true;
    }

    protected boolean attachPresenter() {
        getPresenter().attachView(PhoneConfirmationActivity.this);
        getPresenter().attachNavigator(PhoneConfirmationActivity.this);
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
    public void navigateToMain() {
        Intent mainIntent = new Intent(PhoneConfirmationActivity.this, MainActivity.class);
        // CLEAR_TASK with NEW_TASK drops every activity of the current task, so pressing back on
        // the main screen cannot return to the sign-up screens.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Null and "" both leave the extra out, so the main screen reads the key as missing.
        if (canonicalUrl != null && !canonicalUrl.isEmpty()) {
            mainIntent.putExtra("extra_canonical_url", canonicalUrl);

        }
        startActivity(mainIntent);

    }
    //endregion


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_btn:

                finish();

                break;


            case R.id.confirm_registration_btn:
                // The code is the field's raw text, sent even when empty; no check is made here.
                getPresenter().confirmRegistration(binding.codeEdt.getText().toString());
                break;
            case R.id.resend_code_btn:
                // No input from the screen is passed; the presenter works with what it was given
                // in onCreate.
                getPresenter().resendCode();
                break;

            default:
                break;
        }
    }


}

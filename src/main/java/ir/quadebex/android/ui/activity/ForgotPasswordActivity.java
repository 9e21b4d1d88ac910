/*
 * Screen where a user asks for a password reset by email. onCreate inflates the layout and builds
 * an injection component that fills the presenter. It then attaches this activity as both screen
 * and callback, starts the presenter and wires the two buttons. The send button passes the typed
 * email to the presenter, which reports back through showProgress, hideProgress, showMessage and
 * showError; the back button just finishes. onDestroy tells the presenter to destroy before the
 * activity is torn down.
 */
package ir.quadebex.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import ir.quadebex.android.App;
import ir.quadebex.android.R;
import ir.quadebex.android.components.dialog.ErrorDialog;
import ir.quadebex.android.databinding.ActivityForgotPasswordBinding;
import ir.quadebex.android.injection.component.ForgotPasswordActivityComponent;
import ir.quadebex.android.presenter.ForgotPasswordPresenter;
import ir.quadebex.android.ui.activity.base.BaseActivity;
import ir.quadebex.android.ui.views.message.MessageAction;

import javax.inject.Inject;

public class ForgotPasswordActivity extends BaseActivity implements ForgotPasswordPresenter.Screen, ForgotPasswordPresenter.Callback, View.OnClickListener {

    private ForgotPasswordActivityComponent activityComponent;
    @Inject
    ForgotPasswordPresenter presenter;
    private ActivityForgotPasswordBinding binding;

    protected ForgotPasswordActivityComponent getActivityComponent() {
        return activityComponent;
    }
    protected ForgotPasswordPresenter getPresenter() {
        return presenter;
    }

    /**
     * This must run before attachPresenter, because inject fills the presenter field, which is
     * null until then.
     */
    protected boolean injectDependencies() {
        App.getInstance();
        activityComponent = App.getAppComponent().plusForgotPasswordActivityComponent();
        getActivityComponent().inject(this);
        return true;
    }
    protected boolean attachPresenter() {
        getPresenter().attachScreen(this);
        getPresenter().attachCallback((ForgotPasswordPresenter.Callback) this);
        getPresenter().start();
        return true;
    }

    @Override
    public void showMessage(int messageResId, MessageAction messageAction) {
        // The message view receives the resolved string, the action and 3 * 1000 = 3000 as its
        // third argument.
        binding.messageView.show(getString(messageResId), messageAction, 3 * 1000);
    }

    @Override
    public void showProgress() {
        binding.progress.setVisibility(View.VISIBLE);
    }
    @Override
    public void hideProgress() {
        binding.progress.setVisibility(View.GONE);
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.send_btn:
                // The email goes out exactly as typed, without trimming; an empty field gives the
                // presenter an empty string.
                getPresenter().requestPasswordReset(binding.emailInput.getText().toString());
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is set before the presenter starts, so early presenter calls to showProgress
        // or showMessage find their views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password);
        // Removing the window background stops it from being drawn beneath the layout.
        this.getWindow().setBackgroundDrawable(null);
        injectDependencies();
        attachPresenter();
        setupListeners();
    }
    @Override
    public void onDestroy() {
        // The presenter is told to destroy before super.onDestroy runs.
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
    public void showError(String error) {
        new ErrorDialog(this, error).show();
    }

    private void setupListeners() {
        binding.sendBtn.setOnClickListener(this);
        binding.backBtn.setOnClickListener(this);
    }
}

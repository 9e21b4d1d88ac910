/*
 * Hosts the registration flow screens and lets them show snackbar messages. onCreate inflates the
 * data-bound layout, gets a subcomponent from the app component, injects the presenter, then wires
 * this activity to the presenter as both its view and its listener and starts it. The stored
 * component is exposed so the registration fragments can build their own subcomponents from it.
 * The presenter is destroyed before the activity's own teardown.
 */
package ir.quadebex.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import javax.inject.Inject;

import ir.quadebex.android.App;
import ir.quadebex.android.R;
import ir.quadebex.android.injection.component.registeration.RegisterationActivityComponent;
import ir.quadebex.android.ui.activity.base.BaseActivity;

import listener.RegisterationListener;
import snackbar.MessageType;
import snackbar.SnackbarPresenter;
import views.RegisterationView;
import m8.RegisterationPresenter;
import databinding.ActivityRegisterationBinding;

public class RegisterationActivity extends BaseActivity implements RegisterationView , RegisterationListener, View.OnClickListener {

    private ActivityRegisterationBinding binding;
    private RegisterationActivityComponent component;



    @Inject
    RegisterationPresenter presenter;


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before any message is shown, because showMessage anchors its
        // snackbar in binding.parentLayout.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_registeration);
        // Removes the window's background drawable, so only the inflated layout paints the screen.
        getWindow().setBackgroundDrawable(null);
        // injectDependencies always returns true, so the presenter is always wired here, and only
        // after the injected field has been filled.
        if(injectDependencies()){
            initPresenter();
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the superclass teardown runs.
        this.getPresenter().destroy();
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


    public RegisterationActivityComponent getComponent() {
        return component;
    }

    protected RegisterationPresenter getPresenter() {
        return presenter;
    }

    protected boolean injectDependencies() {
        // Kept in a field because ConfirmCodeFragment and ForgetPasswordFragment call
        // getComponent() to create their own subcomponents from it.
        this.component = App.getAppComponent().pluSignUpActivityComponent();
        getComponent().inject(this);
        return true;
    }

    protected boolean initPresenter() {
        getPresenter().setView(this);
        getPresenter().setListener(this);
        getPresenter().start();
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    public void showMessage(String text,MessageType messageType){

        // A new SnackbarPresenter is made on each call and shows the text in the root
        // parentLayout.
        new SnackbarPresenter().show(text,messageType,binding.parentLayout);

    }
}

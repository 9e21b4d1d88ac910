/*
 * First-run screen that shows three onboarding pages in a pager, with buttons to log in or sign
 * up, and asks for storage permissions on each creation. onCreate injects and starts the
 * presenter, builds the pager and its indicator, reads the optional canonicalUrl extra and
 * requests the permissions. Page and dialog events (next, skip, page change) go to the presenter,
 * which calls back here to show page dialogs, open links, download an APK or finish. Permission
 * results pass through EasyPermissions to onPermissionsGranted and onPermissionsDenied, and a
 * permanent denial leads to the app settings page.
 */
package ir.quadebex.android.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import ir.quadebex.android.App;
import ir.quadebex.android.R;
import ir.quadebex.android.components.adapter.OnBoardingPagerAdapter;
import ir.quadebex.android.components.dialog.Page1Dialog;
import ir.quadebex.android.components.dialog.Page2Dialog;
import ir.quadebex.android.components.dialog.Page3Dialog;
import ir.quadebex.android.components.dialog.PermissionSettingsDialog;
import ir.quadebex.android.components.fragment.OnBoardingFragment;
import ir.quadebex.android.databinding.ActivityOnboardingBinding;
import ir.quadebex.android.injection.component.OnBoardingActivityComponent;
import ir.quadebex.android.presenter.OnBoardingPresenter;
import ir.quadebex.android.services.ApkDownloader;
import ir.quadebex.android.ui.activity.base.BaseActivity;

import java.util.List;

import javax.inject.Inject;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class OnBoardingActivity extends BaseActivity implements OnBoardingPresenter.Screen,
        OnBoardingPresenter.Callback, View.OnClickListener, Page2Dialog.Listener, Page3Dialog.Listener,
        Page1Dialog.Listener, EasyPermissions.PermissionCallbacks, PermissionSettingsDialog.Listener {

    /**
     * Request code for the storage permission request; EasyPermissions passes it in and gets it
     * back with the result.
     */
    private static final int RC_WRITE_EXTERNAL_STORAGE_PERM = 100;
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    private OnBoardingActivityComponent activityComponent;
    @Inject
    OnBoardingPresenter presenter;
    private ActivityOnboardingBinding binding;
    private OnBoardingPagerAdapter pagerAdapter;
    /**
     * The page fragments stay null until initPager creates them.
     */
    private OnBoardingFragment page1Fragment = null;
    private OnBoardingFragment page2Fragment = null;
    private OnBoardingFragment page3Fragment  = null;

    /**
     * Adds the pages in the order 1, 2, 3; it must run after the fragments are created, or nulls
     * would be added.
     */
    private void initFragments() {
        pagerAdapter.addFragment(page1Fragment);
        pagerAdapter.addFragment(page2Fragment);
        pagerAdapter.addFragment(page3Fragment);
    }
    private void initPager() {
        pagerAdapter = new OnBoardingPagerAdapter(getSupportFragmentManager());
        // Each fragment gets its page number, 1 to 3, through newInstance.
        page1Fragment = OnBoardingFragment.newInstance(1);
        page2Fragment = OnBoardingFragment.newInstance(2);
        page3Fragment = OnBoardingFragment.newInstance(3);
        initFragments();
    }

    @Override
    public void onNextRequested() {
        getPresenter().handleNext();
    }

    @Override
    public void onFinishRequested() {
        // A finish request from a page dialog closes the whole task, the same as onDoneRequested.
        finishActivity();
    }

    @Override
    public void onPageChanged() {
        getPresenter().handlePageChanged();
    }

    public OnBoardingActivityComponent getActivityComponent() {
        return activityComponent;
    }
    protected OnBoardingPresenter getPresenter() {
        return presenter;
    }

    protected boolean injectDependencies() {
        App.getInstance();
        activityComponent = App.getAppComponent().plusOnBoardingActivityComponent();
        getActivityComponent().inject(this);
        return true;
    }
    protected boolean attachPresenter() {
        getPresenter().attachScreen(this);
        getPresenter().attachCallback((OnBoardingPresenter.Callback) this);
        getPresenter().start();
        return true;
    }

    public void openLogin() {
        Intent loginActivity = new Intent(this, LoginActivity.class);
        if (canonicalUrl != null && !canonicalUrl.isEmpty())
            loginActivity.putExtra("extra_canonical_url", canonicalUrl);
        startActivity(loginActivity);
    }

    public void openSignUp() {
        Intent signUpActivity = new Intent(this, SignUpActivity.class);
        if (canonicalUrl != null && !canonicalUrl.isEmpty())
            signUpActivity.putExtra("extra_canonical_url", canonicalUrl);
        startActivity(signUpActivity);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Read in onCreate after the presenter has started; openLogin and openSignUp forward it only
     * when it is non-empty.
     */
    private String canonicalUrl;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_btn:
                openLogin();
                break;
            case R.id.sign_up_btn:
                openSignUp();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding);
        this.getWindow().setBackgroundDrawable(null);
        injectDependencies();
        attachPresenter();
        setupListeners();
        initPager();
        // The adapter is set before the indicator is bound, so the indicator sees a pager that
        // already holds its three pages.
        binding.viewPager.setAdapter(pagerAdapter);
        binding.pageIndicator.setPager(binding.viewPager);
        // Extras are read on each creation, including after recreation.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            canonicalUrl = extras.getString("extra_canonical_url");
        }
        // Runs on every creation, including recreation; when the permissions are already held,
        // EasyPermissions reports them as granted without asking.
        requestPermissions();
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this lets EasyPermissions split the result into onPermissionsGranted and
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupListeners() {
        binding.signUpBtn.setOnClickListener(this);
        binding.loginBtn.setOnClickListener(this);
    }

    public void requestPermissions() {
        PermissionRequest.Builder builder =
                new PermissionRequest.Builder(
                        this, RC_WRITE_EXTERNAL_STORAGE_PERM, PERMISSIONS)
                        .setRationale(R.string.rationale_location_contacts);
        builder.setTheme(R.style.Permissions);
        EasyPermissions.requestPermissions(builder.build());
    }

    @Override
    public void onPermissionsDenied(final int requestCode, final List<String> perms) {
        // Only a permanent denial opens the settings dialog. An ordinary denial does nothing here,
        // and the request is made again on the next creation.
        if(EasyPermissions.somePermissionPermanentlyDenied(this, perms)){
            new PermissionSettingsDialog(this, this).show();
        }
    }

    @Override
    public void onPermissionsGranted(final int requestCode, List<String> perms) {}

    @Override
    public void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The URI has the form package:<this package>, which opens the settings screen on this
        // app's details.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onSkipRequested() {
        getPresenter().handleSkip();
    }

    @Override
    public void onDoneRequested() {
        finishActivity();
    }

    @Override
    public void finishActivity() {
        // On API 21 and above, finishAndRemoveTask also drops the task from the recent apps list;
        // older versions only finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    @Override
    public void downloadApk(String downloadLink) {
        Intent downloadIntent = new Intent(this, ApkDownloader.class);
        // The link and the APK MIME type reach the ApkDownloader service through its intent.
        downloadIntent.setDataAndType(
                Uri.parse(downloadLink),
                "application/vnd.android.package-archive");
        startService(downloadIntent);
    }

    @Override
    public void openBrowser(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        // NEW_TASK together with CLEAR_TASK starts the viewer in a fresh task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
    @Override
    public void openUrl(String url) {
        // Same intent as openBrowser, built with the two-argument constructor.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    @Override
    public void showPage1Dialog(String phone) {
        // Each page dialog gets this activity as both its context and its listener, plus the phone
        // value from the presenter.
        new Page1Dialog(this, this, phone).show();
    }
    @Override
    public void showPage2Dialog(String phone) {
        new Page2Dialog(this, this, phone).show();
    }
    @Override
    public void showPage3Dialog(String phone) {
        new Page3Dialog(this, this, phone).show();
    }
}

/*
 * Entry screen that records launch data and then hands routing to SplashScreenPresenter. On
 * creation it injects the presenter, registers itself as the presenter's view and listener, and
 * starts it. It then processes the launch intent. Processing stores any data URI in the
 * DeepLinkUrl singleton, reports a push-notification open event when the intent carries a
 * notification tag, and only then calls presenter.handleIntent. The presenter answers through
 * onUserLoggedIn, which persists the login flag, and openMainActivity, which replaces this screen
 * with MainActivity. A new intent delivered to the running activity goes through the same
 * processing, plus an app-open report and handleNewIntent.
 */
package ir.quadebex.android.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import io.appmetrica.analytics.AppMetrica;

import javax.inject.Inject;

import ir.quadebex.android.App;
import ir.quadebex.android.injection.component.SplashScreenActivityComponent;
import ir.quadebex.android.ui.activity.base.BaseActivity;
import ir.quadebex.android.util.DeepLinkUrl;
import ir.quadebex.android.util.UserSharedData;

import analytics.AnalyticsTracker;
import j8.SplashScreenPresenter;

import java.util.HashMap;
import java.util.Map;

public class SplashScreenActivity extends BaseActivity implements SplashScreenPresenter.SplashScreenView, SplashScreenPresenter.SplashScreenListener, View.OnClickListener {

    private SplashScreenActivityComponent component;

    @Inject
    SplashScreenPresenter presenter;

    String pendingDeepLink = null;

    private String tag = "SplashScreenActivity";

    private void processIntent(Intent intent) {

        // The deep link is stored before the presenter handles the intent, so the presenter sees
        // the link for the current launch.
        handleDeepLink(intent);

        this.getPresenter().handleIntent();
    }

    /**
     * Reads the "notification_tag" extra from the activity's current intent. A null or empty tag
     * sends nothing. Otherwise the event "x_push_notification" is reported with the tag plus
     * "_opened", so the tag "promo" is sent as "promo_opened".
     */
    private void reportNotificationOpened() {

        String notificationTag = null;

        if (this.getIntent().getExtras() != null)
            notificationTag = this.getIntent().getExtras().getString("notification_tag");

        if (!TextUtils.isEmpty(notificationTag)) {

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("tag", notificationTag + "_opened");

            AnalyticsTracker.getInstance().reportEvent("x_push_notification", params);
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public void onUserLoggedIn() {
        new UserSharedData(this).setUserIsLogin(true);
    }

    @Override
    public void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash screen from the back stack, so Back from MainActivity does
        // not return here.
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: injection fills the presenter field, initPresenter must run before
        // processIntent calls presenter.handleIntent.
        injectDependencies();
        initPresenter();
        processIntent(this.getIntent());
        // The app open is reported here only when the activity is recreated from saved state, not
        // on a first launch.
        if (savedInstanceState != null)
            AppMetrica.reportAppOpen(this);
    }

    @Override
    public void onDestroy() {
        this.getPresenter().destroy();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the activity's intent is required because handleDeepLink and
        // reportNotificationOpened read getIntent(), not the argument.
        this.setIntent(intent);
        processIntent(this.getIntent());
        AppMetrica.reportAppOpen(this);
        this.getPresenter().handleNewIntent();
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
    public void onClick(View view) {

    }

    protected SplashScreenActivityComponent getComponent() {
        return component;
    }

    protected SplashScreenPresenter getPresenter() {
        return presenter;
    }

    public void handleDeepLink(Intent intent) {
        // Clearing first means an intent with no data leaves no stale link from an earlier launch.
        DeepLinkUrl.getInstance().clear();
        if (intent != null) {
            // Both callers pass getIntent(), so the URI read from the activity's intent belongs to
            // the intent that was checked for null.
            final Uri data = this.getIntent().getData();
            if (data != null) {
                data.toString();
                DeepLinkUrl.getInstance().deepLinkUrl = data.toString();
            }
        }
        reportNotificationOpened();
    }


    protected boolean injectDependencies() {
        App.getInstance();
        this.component = App.getAppComponent().plusSplashScreenActivityComponent();
        getComponent().inject(this);
        return true;
    }

    protected boolean initPresenter() {
        getPresenter().setView(this);
        getPresenter().setListener(this);
        getPresenter().start();
        return true;
    }
}

/*
 * Two paths lead to the store: a post delayed by SPLASH_MILLIS, and loginWithQuadebexToken.
 * startStore lets only the first of them open it. The settings request runs alongside and is never
 * waited for. On success its response is handed to commonServiceProxy; on failure nothing changes.
 */
package ir.zennetro.mybook.splash;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

import ir.privazo.dataprovider.data.response.CoreUrlResponse;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.quadebex.android.R;
import ir.zennetro.mybook.MainActivity;
import ir.zennetro.mybook.core.CoreListener;
import ir.zennetro.mybook.core.MyBookApplication;

/**
 * The launcher: shows the app's splash for a moment and then opens the store (the main screen).
 * A sign-in token handed over by the earlier version of the app signs the user in first. Meanwhile
 * the server's app settings (the app's web pages) are fetched and kept.
 */
@AndroidEntryPoint
public class SplashActivity extends Hilt_SplashActivity {
    private static final long SPLASH_MILLIS = 800L;

    @Inject
    public CommonServiceProxy commonServiceProxy;
    @Inject
    public PrivazoAppRepository repository;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean storeStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so before Hilt has filled the injected fields.
        MyBookApplication.getInstance().activityOnCreateCalled();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // 800 ms after onCreate the store opens, unless a token sign-in has already opened it.
        handler.postDelayed(this::startStore, SPLASH_MILLIS);
        repository.api.fetchAll(new CoreListener() {
            @Override
            public void onSuccess(CoreUrlResponse response) {
                commonServiceProxy.setCoreUrls(response);
            }

            @Override
            public void onFailure(String message) {
                // the settings kept from an earlier start stay
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing every pending post means a splash destroyed early never starts the store.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Opens the main screen once, with the link the splash was opened with, and closes the splash. */
    public void startStore() {
        // storeStarted makes this a one-time call, whether it comes from the timer or the token
        // path. isFinishing skips it when the activity is already closing.
        if (storeStarted || isFinishing()) return;
        storeStarted = true;
        // The link the splash was launched with, if any, becomes the store intent's data.
        startActivity(MainActivity.newIntent(this).setData(getIntent().getData()));
        finish();
    }

    /** Keeps the token as the session, so the store opens signed in. */
    public void loginWithQuadebexToken(String token) {
        // A null or empty token is ignored, and the store still opens.
        if (token != null && !token.isEmpty()) {
            // The session is stamped with the current time in milliseconds.
            commonServiceProxy.setSession(token, System.currentTimeMillis());
        }
        startStore();
    }
}

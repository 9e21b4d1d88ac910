/*
 * Runs the splash start-up as a chain of asynchronous steps. start() fires the push-token save
 * without waiting for it, then asks whether an access token is stored, calls the listener on a
 * yes, and loads the settings. finishLoading() then opens the main screen, whatever the outcome of
 * the settings step. The loading and loaded flags are shared by start, handleIntent and
 * handleNewIntent, so the chain runs once at a time and a later intent only reopens the main
 * screen after the chain has ended. destroy() disposes all three interactors and drops view and
 * listener, so any callback still arriving finds them null and skips them.
 */
package j8;

import h8.GetAndSaveFcmTokenInteractor;
import h8.IsTokenExistSharedPreferenceInteractor;
import i8.GetAppSettingsFromServerAndSaveInteractor;
import io.reactivex.observers.DisposableSingleObserver;
import ir.quadebex.android.model.pojo.settings.AppSettings;

/**
 * Presenter of the splash screen: stores the push token, marks the user as signed in when an
 * access token is stored, fetches the app settings from the server into the cache, and then opens
 * the main screen (also when the settings can't be had: the main screen works with the cached
 * ones).
 */
public class SplashScreenPresenter {

    public interface SplashScreenView {
        void openMainActivity();
    }

    public interface SplashScreenListener {
        void onUserLoggedIn();
    }

    private final GetAppSettingsFromServerAndSaveInteractor getAppSettingsFromServerAndSaveInteractor;
    private final IsTokenExistSharedPreferenceInteractor isTokenExistSharedPreferenceInteractor;
    private final GetAndSaveFcmTokenInteractor getAndSaveFcmTokenInteractor;

    /**
     * Both are optional and checked for null at every use, so either may be set before or after
     * start().
     */
    private SplashScreenView view;
    private SplashScreenListener listener;
    /**
     * loading is true only while a chain runs. loaded turns true once the settings step has ended,
     * and nothing here sets it back.
     */
    private boolean loading = false;
    private boolean loaded = false;

    public SplashScreenPresenter(GetAppSettingsFromServerAndSaveInteractor getAppSettingsFromServerAndSaveInteractor,
                                 IsTokenExistSharedPreferenceInteractor isTokenExistSharedPreferenceInteractor,
                                 GetAndSaveFcmTokenInteractor getAndSaveFcmTokenInteractor) {
        this.getAppSettingsFromServerAndSaveInteractor = getAppSettingsFromServerAndSaveInteractor;
        this.isTokenExistSharedPreferenceInteractor = isTokenExistSharedPreferenceInteractor;
        this.getAndSaveFcmTokenInteractor = getAndSaveFcmTokenInteractor;
    }

    public void setView(SplashScreenView view) {
        this.view = view;
    }

    public void setListener(SplashScreenListener listener) {
        this.listener = listener;
    }

    public void start() {
        // A second start() while a chain is running is ignored, so one run opens the main screen
        // once.
        if (loading) {
            return;
        }
        loading = true;
        saveFcmToken();
        isTokenExistSharedPreferenceInteractor.execute(null, new DisposableSingleObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean exists) {
                // A stored token only adds the listener call. The settings load either way, also
                // when the token check itself fails.
                if (exists && listener != null) {
                    listener.onUserLoggedIn();
                }
                loadSettings();
            }

            @Override
            public void onError(Throwable e) {
                loadSettings();
            }
        });
    }

    /**
     * The intent's deep link has been stored; once the settings are in, the main screen is opened
     * again to show it.
     */
    public void handleIntent() {
        // Before the settings step has ended this does nothing, because finishLoading() will open
        // the main screen itself.
        if (loaded && view != null) {
            view.openMainActivity();
        }
    }

    /**
     * A new intent reached the splash screen: the start is run if it has not run yet.
     */
    public void handleNewIntent() {
        // Once loaded, a new intent does not run the start again; handleIntent covers reopening
        // the main screen.
        if (!loading && !loaded) {
            start();
        }
    }

    public void destroy() {
        getAppSettingsFromServerAndSaveInteractor.dispose();
        isTokenExistSharedPreferenceInteractor.dispose();
        getAndSaveFcmTokenInteractor.dispose();
        view = null;
        listener = null;
    }

    /**
     * Success and failure of the settings fetch lead to the same finish, so a server error never
     * keeps the user on the splash screen.
     */
    private void loadSettings() {
        getAppSettingsFromServerAndSaveInteractor.execute(null, new DisposableSingleObserver<AppSettings>() {
            @Override
            public void onSuccess(AppSettings appSettings) {
                finishLoading();
            }

            @Override
            public void onError(Throwable e) {
                finishLoading();
            }
        });
    }

    private void finishLoading() {
        // The flags change before the view call, so anything the main screen triggers through
        // handleIntent already sees the loaded state.
        loading = false;
        loaded = true;
        if (view != null) {
            view.openMainActivity();
        }
    }

    // The push token is stored on its own; the start does not wait for it.
    private void saveFcmToken() {
        // Both callbacks are empty: neither a success nor a failure of the token save changes the
        // start-up flow.
        getAndSaveFcmTokenInteractor.execute(null, new DisposableSingleObserver<String>() {
            @Override
            public void onSuccess(String token) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}

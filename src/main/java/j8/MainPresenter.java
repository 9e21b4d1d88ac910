/*
 * Works mostly through interactors whose results come back to observers that call MainView or
 * ServiceView. Each observer checks for a null view, because replies may arrive after destroy has
 * cleared both. attachMainView and attachServiceView come first; init then registers on the
 * default EventBus and starts the settings load, the token hand-off, the sleep countdown and a
 * rate check, and destroy undoes all of this. Listening time is counted from the player's
 * onIsPlayingChanged into playingSince and added to a total in shared preferences; that total
 * triggers the rate prompt. lastCountdown links countdown ticks to the end-of-timer message, and
 * playerPanelShown marks the first panel opening.
 */
package j8;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Pair;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

import a8.SendFeedBackUserInteractor;
import b8.GetGAUserInteractor;
import c8.LogoutInteractor;
import e8.GetCachedLibraryBookInteractor;
import g8.CountdownInteractor;
import g8.GetCurrentSleepModeInteractor;
import g8.InitializePlayerInteractor;
import g8.PlayPauseAudioBookChapterInteractor;
import g8.ReleasePlayerInteractor;
import g8.SetCurrentSleepModeInteractor;
import g8.SleepTimerInteractor;
import h8.IsTokenExistSharedPreferenceInteractor;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import ir.quadebex.android.App;
import ir.quadebex.android.BuildConfig;
import ir.quadebex.android.R;
import ir.quadebex.android.event.audioplayer.audiobook.PlayAudiobookEvent;
import ir.quadebex.android.event.downloading.apk.ErrorDownloadingApkEvent;
import ir.quadebex.android.event.library.UserLoginReloadEvent;
import ir.quadebex.android.event.system.ExitFromAppErrorEvent;
import ir.quadebex.android.event.system.ExitFromAppEvent;
import ir.quadebex.android.event.system.SendTokenToFront;
import ir.quadebex.android.event.system.ShowRatingDialog;
import ir.quadebex.android.injection.provider.SharedPreferenceProvider;
import ir.quadebex.android.model.enumeration.FileCopyMode;
import ir.quadebex.android.model.enumeration.SleepMode;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.base.AudioBookChapter;
import ir.quadebex.android.model.pojo.settings.AppSettings;
import ir.quadebex.android.model.pojo.settings.TabSettings;
import ir.quadebex.android.model.pojo.user.User;
import ir.quadebex.android.ui.activity.MainActivity;
import settings.GetAppSettingsFromCacheInteractor;
import subscription.InteractorSubscriptionConsumAudioBook;
import v8.SleepModeDialog;

/**
 * Presenter of the main screen. It reads the app settings kept by the splash screen (tabs to hide,
 * forced update), hands the access token to the web tabs, keeps the user id for the reports,
 * runs the sleep timer, sends the user's feedback, asks for a rating once the user has listened
 * long enough, signs the user out, and connects the player of the app to the player service and
 * the player views.
 */
public class MainPresenter {

    /**
     * What the presenter asks of the main screen, and the calls the screens it hosts make on it
     * that it hands on to this presenter.
     */
    public interface MainView {
        void showMessageDialog(String message);

        void showInfoDialog(String message);

        void showFeedbackDialog(String deepLink);

        void showSleepDialog(SleepMode mode);

        void showConfirmDialog(boolean isPlay);

        void showCopyDialog(Integer maxProgress, FileCopyMode mode);

        void dismissCopyDialog();

        void showInfoMessage(String message);

        void showPlayerMessage(String message);

        void refreshAllFragments();

        void updateFragmentByTag(String tag, boolean isBack);

        void updateFragmentsToken(String accessToken);

        /**
         * A null token means the user has no session and has to sign in.
         */
        void onUserTokenChanged(String token);

        void onBookPlayed(AudioBook playingBook);

        void onChapterChanged(AudioBookChapter chapter, AudioBook book);

        void collapsePanelThen(MainActivity.PanelHiddenCallback callback);

        void hidePlayer();

        void resetPlayer();

        void stopPlayer();

        /**
         * The time left on the sleep timer, as the player shows it (e.g. "14:59").
         */
        void showSleepCountdown(String countdown);

        void showBookInShop(AudioBook book);

        void openShopFromDeepLink();

        void openExternalUrl(String url);

        void removeShopMenuItem();

        void removeCategoriesMenuItem();

        void startApkDownload(String apkUrl);

        void enqueueBookDownload(AudioBook book);

        void onBookDownload(AudioBook book);

        void queueBookPlay(AudioBook book);

        void exitIfLoggedIn();

        void signOutAndRestart();

        void exitApp();

        void onFinishRequested();

        // Calls of the hosted screens, handed on to the presenter.

        void startPresenter();

        void resumePresenter();

        void onPresenterStop();

        void refreshPresenterState();

        void onPresenterLoaded();

        void onPresenterError();

        void handleTabChange(int position, String tag, boolean isBack);
    }

    /**
     * The player service side of the main screen.
     */
    public interface ServiceView {
        /**
         * Starts and binds the player service if needed, then runs the callback once the player
         * is attached. State 1 means the caller is waiting for the player on its own.
         */
        void waitForPlayer(MainActivity.ServiceReadyCallback callback, int state);

        void onPlayerAttached(SimpleExoPlayer exoPlayer);

        void onPlayerPrepared();

        void notifyPlayerReady();

        void startPlaybackOnPlayer();
    }

    /**
     * Listening time after which the user is asked for a rating (two hours).
     */
    private static final long RATE_AFTER_LISTENING_MS = 2 * 60 * 60 * 1000L;

    /**
     * Each interactor runs through execute with an observer and is disposed in destroy. release
     * disposes only the countdown and play-pause interactors.
     */
    private final GetCachedLibraryBookInteractor getCachedLibraryBookInteractor;
    private final PlayPauseAudioBookChapterInteractor playPauseAudioBookChapterInteractor;
    private final InitializePlayerInteractor initializePlayerInteractor;
    private final ReleasePlayerInteractor releasePlayerInteractor;
    private final SleepTimerInteractor sleepTimerInteractor;
    private final CountdownInteractor countdownInteractor;
    private final GetCurrentSleepModeInteractor getCurrentSleepModeInteractor;
    private final SetCurrentSleepModeInteractor setCurrentSleepModeInteractor;
    private final GetAppSettingsFromCacheInteractor getAppSettingsFromCacheInteractor;
    private final LogoutInteractor logoutInteractor;
    private final GetGAUserInteractor getGAUserInteractor;
    private final SendFeedBackUserInteractor sendFeedBackUserInteractor;
    private final SharedPreferenceProvider sharedPreferenceProvider;
    private final IsTokenExistSharedPreferenceInteractor isTokenExistSharedPreferenceInteractor;
    private final InteractorSubscriptionConsumAudioBook interactorSubscriptionConsumAudioBook;

    private MainView mainView;
    private ServiceView serviceView;

    /**
     * The player whose playing state is followed for listening time. followPlayer and
     * unfollowPlayer keep listeningTimeListener attached to this player only.
     */
    private SimpleExoPlayer player;
    /**
     * Counts time only while the player actually plays. A start of play starts the clock; any
     * stop, such as pause, buffering or the end, saves the time elapsed and checks the rate
     * threshold.
     */
    private final Player.Listener listeningTimeListener = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (isPlaying) {
                startCountingListening();
            } else {
                stopCountingListening();
            }
        }
    };
    /**
     * Uptime at which the player last started playing, -1 while it does not play.
     */
    private long playingSince = -1;
    /**
     * Set once the prompt is shown and never cleared, so this presenter asks at most once, however
     * often the threshold is crossed.
     */
    private boolean ratePromptShown = false;
    /**
     * Whether this presenter has shown the player panel (it starts hidden).
     */
    private boolean playerPanelShown = false;
    /**
     * Seconds left on the sleep timer at the last tick, 0 when no timer runs.
     */
    private long lastCountdown = 0;

    public MainPresenter(GetCachedLibraryBookInteractor getCachedLibraryBookInteractor,
                         PlayPauseAudioBookChapterInteractor playPauseAudioBookChapterInteractor,
                         InitializePlayerInteractor initializePlayerInteractor,
                         ReleasePlayerInteractor releasePlayerInteractor,
                         SleepTimerInteractor sleepTimerInteractor,
                         CountdownInteractor countdownInteractor,
                         GetCurrentSleepModeInteractor getCurrentSleepModeInteractor,
                         SetCurrentSleepModeInteractor setCurrentSleepModeInteractor,
                         GetAppSettingsFromCacheInteractor getAppSettingsFromCacheInteractor,
                         LogoutInteractor logoutInteractor,
                         GetGAUserInteractor getGAUserInteractor,
                         SendFeedBackUserInteractor sendFeedBackUserInteractor,
                         SharedPreferenceProvider sharedPreferenceProvider,
                         IsTokenExistSharedPreferenceInteractor isTokenExistSharedPreferenceInteractor,
                         InteractorSubscriptionConsumAudioBook interactorSubscriptionConsumAudioBook) {
        this.getCachedLibraryBookInteractor = getCachedLibraryBookInteractor;
        this.playPauseAudioBookChapterInteractor = playPauseAudioBookChapterInteractor;
        this.initializePlayerInteractor = initializePlayerInteractor;
        this.releasePlayerInteractor = releasePlayerInteractor;
        this.sleepTimerInteractor = sleepTimerInteractor;
        this.countdownInteractor = countdownInteractor;
        this.getCurrentSleepModeInteractor = getCurrentSleepModeInteractor;
        this.setCurrentSleepModeInteractor = setCurrentSleepModeInteractor;
        this.getAppSettingsFromCacheInteractor = getAppSettingsFromCacheInteractor;
        this.logoutInteractor = logoutInteractor;
        this.getGAUserInteractor = getGAUserInteractor;
        this.sendFeedBackUserInteractor = sendFeedBackUserInteractor;
        this.sharedPreferenceProvider = sharedPreferenceProvider;
        this.isTokenExistSharedPreferenceInteractor = isTokenExistSharedPreferenceInteractor;
        this.interactorSubscriptionConsumAudioBook = interactorSubscriptionConsumAudioBook;
    }

    public void attachMainView(MainView mainView) {
        this.mainView = mainView;
    }

    public void attachServiceView(ServiceView serviceView) {
        this.serviceView = serviceView;
    }

    /**
     * Runs once, when the screen is created: follows the app's events, applies the cached app
     * settings, hands the token to the web tabs and keeps the user for the reports.
     */
    public void init() {
        // EventBus throws if the same subscriber registers twice, so the check lets init run again
        // without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadData();
        start();
        followCountdown();
        // Checks the stored listening total when the screen opens, so a user already past the
        // threshold is asked soon after.
        checkRatePrompt();
    }

    /**
     * Starts the user's session on the screen: the token goes to the web tabs, the user id to the
     * reports.
     */
    public void start() {
        // The two interactors run independently; the tabs get a token only when one is stored.
        checkToken();
        loadGAUser();
    }

    /**
     * The screen is back: the book the player holds is continued if it was paused.
     */
    public void resume() {
        // The reply goes to continueBook, which starts the current chapter only if it is not
        // already marked playing.
        getCachedLibraryBookInteractor.execute(null, new DisposableSingleObserver<AudioBook>() {
            @Override
            public void onSuccess(AudioBook audioBook) {
                continueBook(audioBook);
            }

            @Override
            public void onError(Throwable e) {
                // The player holds no book: nothing to continue.
            }
        });
    }

    /**
     * The screen stops: the time listened so far is stored.
     */
    public void stop() {
        // Read before saving, because saveListeningTime sets playingSince back to -1.
        boolean playing = playingSince >= 0;
        saveListeningTime();
        if (playing) {
            // Restarts the clock from now when the player still plays, so later time is counted by
            // the next save and no time is counted twice.
            startCountingListening();
        }
    }

    /**
     * The session may have changed: the token is handed out again and the web tabs reload.
     */
    public void refresh() {
        // Unlike start, this does not reload the user id; onUserLoggedIn does that itself.
        checkToken();
        if (mainView != null) {
            mainView.refreshAllFragments();
        }
    }

    /**
     * Reads the app settings the splash screen stored: hides the tabs the settings turn off and
     * checks whether this version still may be used.
     */
    public void loadData() {
        getAppSettingsFromCacheInteractor.execute(null, new DisposableSingleObserver<AppSettings>() {
            @Override
            public void onSuccess(AppSettings appSettings) {
                applyTabSettings(appSettings);
                checkForUpdate(appSettings);
            }

            @Override
            public void onError(Throwable e) {
                // No settings stored yet: all tabs stay, no update is asked for.
            }
        });
    }

    /**
     * A web tab asks for a change of its state (going back or forward in its pages).
     *
     * @param position the position of the page in the tab's history
     */
    public void changeTab(int position, String tag, boolean isBack) {
        // position is not used. Only the tag and the direction reach the view, and a null tag is
        // ignored.
        if (mainView != null && tag != null) {
            mainView.updateFragmentByTag(tag, isBack);
        }
    }

    /**
     * The player service is bound: the app's player is handed to it and to the player views.
     *
     * @param showCurrentBook false while a caller waits for the player to run its own action
     *                        (it shows its book itself); true shows the book the player holds
     */
    public void onServiceReady(boolean showCurrentBook) {
        // Each player the interactor emits is followed for listening time and attached to the
        // service. The current book is shown on each emission when showCurrentBook is true.
        initializePlayerInteractor.execute(null, new DisposableObserver<SimpleExoPlayer>() {
            @Override
            public void onNext(SimpleExoPlayer simpleExoPlayer) {
                // Following first means listening time counts from attachment, even if the player
                // already plays.
                followPlayer(simpleExoPlayer);
                if (serviceView != null) {
                    serviceView.onPlayerAttached(simpleExoPlayer);
                }
                if (showCurrentBook) {
                    showCurrentBook();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The player has its media: the player notification is brought up to date.
     */
    public void onPlayerPrepared() {
        // Only forwards to notifyPlayerReady; continueBook makes the same call after a successful
        // play.
        if (serviceView != null) {
            serviceView.notifyPlayerReady();
        }
    }

    /**
     * The sleep button was pressed: the dialog opens on the mode set now.
     */
    public void onSleepTimerSelected() {
        // Only onNext acts, so an error leaves the dialog closed.
        getCurrentSleepModeInteractor.execute(null, new DisposableObserver<SleepMode>() {
            @Override
            public void onNext(SleepMode sleepMode) {
                if (mainView != null) {
                    mainView.showSleepDialog(sleepMode);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sets the sleep mode picked in the dialog; any mode but OFF starts the timer (for the end of
     * the chapter the player counts the rest of the chapter itself).
     */
    public void onSleepModeSelected(SleepMode mode) {
        // The mode is stored first; the timer and the message follow only in onNext, after the
        // store has replied.
        setCurrentSleepModeInteractor.execute(mode, new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean done) {
                if (mode != SleepMode.OFF) {
                    // FIFTEEN_MINUTES gives 15 and THIRTY_MINUTES gives 30. Every other mode
                    // except OFF gives 0 minutes.
                    int minutes = mode == SleepMode.FIFTEEN_MINUTES ? 15 : mode == SleepMode.THIRTY_MINUTES ? 30 : 0;
                    sleepTimerInteractor.execute(minutes, new DisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean started) {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                } else {
                    // OFF clears lastCountdown, so a later tick of 0 is not taken as the timer
                    // running out.
                    lastCountdown = 0;
                    if (mainView != null) {
                        mainView.stopPlayer();
                    }
                }
                // The confirmation is shown for every mode once it is stored, naming the mode by
                // its label from SleepModeDialog.
                if (mainView != null) {
                    mainView.showPlayerMessage(App.getContext().getString(R.string.main_sleep_set,
                            App.getContext().getString(SleepModeDialog.labelOf(mode))));
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends the user's feedback. It needs a signed-in user; without a session the user is asked to
     * sign in first.
     */
    public void sendFeedback(String message, String deepLink) {
        // The token is read directly from preferences. An empty one sends the user to sign in
        // through onUserTokenChanged(null), and nothing is sent.
        if (TextUtils.isEmpty(sharedPreferenceProvider.getToken())) {
            if (mainView != null) {
                mainView.onUserTokenChanged(null);
            }
            return;
        }
        HashMap<String, String> form = new HashMap<>();
        // The form carries the message, an optional link, the app version as name followed by code
        // in brackets, and the device as maker, model and Android release.
        form.put("message", message);
        if (!TextUtils.isEmpty(deepLink)) {
            form.put("link", deepLink);
        }
        form.put("appVersion", BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")");
        form.put("device", Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
        // Success and failure both end in a short info message.
        sendFeedBackUserInteractor.execute(form, new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                if (mainView != null) {
                    mainView.showInfoMessage(App.getContext().getString(R.string.main_feedback_sent));
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mainView != null) {
                    mainView.showInfoMessage(App.getContext().getString(R.string.main_feedback_failed));
                }
            }
        });
    }

    /**
     * The store's rating page was opened: the user is not asked again.
     */
    public void onAppRated() {
        // showRatePrompt checks this stored flag, so from now on the prompt is never shown again,
        // not only on this screen.
        sharedPreferenceProvider.setUserHasRated(true);
    }

    /**
     * A page of a web tab finished loading: it gets the session token.
     */
    public void onLoaded() {
        // Handed out only when a token is stored; pages of a signed-out user get nothing.
        String token = sharedPreferenceProvider.getToken();
        if (mainView != null && !TextUtils.isEmpty(token)) {
            mainView.updateFragmentsToken(token);
        }
    }

    /**
     * A page of a web tab could not be loaded.
     */
    public void onError() {
        // Every failing tab page ends in the same message; which page failed is not passed on.
        if (mainView != null) {
            mainView.showInfoMessage(App.getContext().getString(R.string.main_page_load_failed));
        }
    }

    /**
     * Signs the user out (the stored user and tokens are cleared) and restarts the app signed out.
     * The local state is dropped even when the sign-out itself fails.
     */
    public void signOut() {
        // On success, the stored session is left to the interactor to clear; only the error path
        // clears the token and refresh token here before restarting.
        logoutInteractor.execute(null, new DisposableSingleObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean cleared) {
                if (mainView != null) {
                    mainView.signOutAndRestart();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The signed-out token is stored as an empty string. The token checks in this
                // class use TextUtils.isEmpty, which treats empty and null alike.
                sharedPreferenceProvider.setToken("");
                sharedPreferenceProvider.clearRefreshToken();
                if (mainView != null) {
                    mainView.signOutAndRestart();
                }
            }
        });
    }

    /**
     * The app is closing or the user signs out: the player is released.
     */
    public void release() {
        // unfollowPlayer saves the listening time before removing the listener, so time played up
        // to the release counts.
        unfollowPlayer();
        countdownInteractor.dispose();
        playPauseAudioBookChapterInteractor.dispose();
        // The release runs through its interactor, and the views are kept, unlike in destroy.
        releasePlayerInteractor.execute(null, new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean released) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void destroy() {
        // After this, no EventBus event reaches the presenter; the check skips a presenter that
        // init never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Listening time up to now is saved before the interactors are disposed.
        unfollowPlayer();
        getCachedLibraryBookInteractor.dispose();
        playPauseAudioBookChapterInteractor.dispose();
        initializePlayerInteractor.dispose();
        releasePlayerInteractor.dispose();
        sleepTimerInteractor.dispose();
        countdownInteractor.dispose();
        getCurrentSleepModeInteractor.dispose();
        setCurrentSleepModeInteractor.dispose();
        getAppSettingsFromCacheInteractor.dispose();
        logoutInteractor.dispose();
        getGAUserInteractor.dispose();
        sendFeedBackUserInteractor.dispose();
        isTokenExistSharedPreferenceInteractor.dispose();
        interactorSubscriptionConsumAudioBook.dispose();
        // The views are cleared last, so observers still running afterwards find them null and do
        // nothing.
        mainView = null;
        serviceView = null;
    }

    // ---- events of the app ----

    /**
     * The player started a book or a chapter: the player service is made sure of, then the panel
     * shows the book.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayAudiobook(PlayAudiobookEvent event) {
        AudioBook book = event.getAudioBook();
        // Events without a book are ignored, as are events that arrive before attachServiceView.
        if (book == null || serviceView == null) {
            return;
        }
        // The book is shown only from the callback, once the player is attached. The event's
        // chapter, which may be null, goes along with it.
        serviceView.waitForPlayer(() -> showBook(book, event.getAudioBookChapter()), 0);
    }

    /**
     * The access token was renewed: the web tabs get the new one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenRenewed(SendTokenToFront event) {
        if (mainView != null) {
            String token = sharedPreferenceProvider.getToken();
            // The stored token is read again instead of being taken from the event. An empty token
            // is reported as null, the signed-out case.
            mainView.onUserTokenChanged(TextUtils.isEmpty(token) ? null : token);
        }
    }

    /**
     * The token could not be renewed: the user is signed out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenRenewFailed(ExitFromAppErrorEvent event) {
        if (mainView != null) {
            mainView.exitIfLoggedIn();
        }
    }

    /**
     * The identity server refused to renew the token (the refresh token is revoked or expired):
     * the user is signed out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenRenewRefused(ExitFromAppEvent event) {
        if (mainView != null) {
            // Both token-renewal events end in the same view call.
            mainView.exitIfLoggedIn();
        }
    }

    /**
     * A user signed in: the session is handed out again and the tabs reload for the user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoggedIn(UserLoginReloadEvent event) {
        // refresh hands out the token and reloads the tabs; loadGAUser then stores the new user's
        // id and name.
        refresh();
        loadGAUser();
        // The event's message, when it has one, is shown as a short info message.
        if (mainView != null && !TextUtils.isEmpty(event.getMessage())) {
            mainView.showInfoMessage(event.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDownloadFailed(ErrorDownloadingApkEvent event) {
        if (mainView != null) {
            mainView.showInfoMessage(App.getContext().getString(R.string.main_update_download_failed));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowRatingDialog(ShowRatingDialog event) {
        // Goes through showRatePrompt, so the once-per-screen and already-rated checks still apply
        // to an explicit request.
        showRatePrompt();
    }

    // ---- helpers ----

    private void checkToken() {
        isTokenExistSharedPreferenceInteractor.execute(null, new DisposableSingleObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean exists) {
                // Nothing is sent when no token is stored, so the tabs keep whatever token they
                // had.
                if (exists && mainView != null) {
                    mainView.updateFragmentsToken(sharedPreferenceProvider.getToken());
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    // Keeps the signed-in user's id and name for the crash and analytics reports.
    private void loadGAUser() {
        getGAUserInteractor.execute(null, new DisposableSingleObserver<User>() {
            @Override
            public void onSuccess(User user) {
                // Id and name are stored separately, each only when present, so a missing one
                // leaves the earlier stored value in place.
                if (user.getUserId() != null) {
                    sharedPreferenceProvider.putPrefsByKey(SharedPreferenceProvider.CRASH_USER_ID, user.getUserId());
                }
                if (user.getUserName() != null) {
                    sharedPreferenceProvider.putPrefsByKey(SharedPreferenceProvider.CRASH_USERNAME, user.getUserName());
                }
            }

            @Override
            public void onError(Throwable e) {
                // No signed-in user.
            }
        });
    }

    private void applyTabSettings(AppSettings appSettings) {
        // Without a view or a tab list, nothing is removed by this reply.
        if (mainView == null || appSettings.getTabSettings() == null) {
            return;
        }
        for (TabSettings tab : appSettings.getTabSettings()) {
            // Only tabs whose visible flag is FALSE are removed. A null flag, a null entry or a
            // null key leaves the tab in place.
            if (tab == null || tab.getTabKey() == null || !Boolean.FALSE.equals(tab.getVisible())) {
                continue;
            }
            // Keys match ignoring case. Only "shop" and "categories" have a menu item to remove,
            // and other keys are skipped.
            if (tab.getTabKey().equalsIgnoreCase("shop")) {
                mainView.removeShopMenuItem();
            } else if (tab.getTabKey().equalsIgnoreCase("categories")) {
                mainView.removeCategoriesMenuItem();
            }
        }
    }

    /**
     * A version below minVersionCode has to be updated. With a criticality above 0 the update is
     * forced: the new version is downloaded (or its page opened) and the app can only be left.
     * Otherwise the user is only told.
     */
    private void checkForUpdate(AppSettings appSettings) {
        int minVersionCode;
        try {
            // A null value (NullPointerException) and text that is not a number
            // (NumberFormatException) both land in the catch, and then no update check happens. "
            // 120 " parses as 120.
            minVersionCode = Integer.parseInt(appSettings.getMinVersionCode().trim());
        } catch (RuntimeException e) {
            return;
        }
        // Example: a minVersionCode of 120 against a build whose VERSION_CODE is 118 goes on to
        // the update; a minVersionCode of 118 or less returns here.
        if (minVersionCode <= BuildConfig.VERSION_CODE || mainView == null) {
            return;
        }
        String updateText = appSettings.getUpdateText();
        // A null criticality counts as 0, so only a positive number forces the update.
        boolean forced = appSettings.getCriticality() != null && appSettings.getCriticality() > 0;
        if (forced) {
            // A direct download link is preferred over the page URL. With neither, only the dialog
            // is shown.
            if (!TextUtils.isEmpty(appSettings.getDownloadLink())) {
                mainView.startApkDownload(appSettings.getDownloadLink());
            } else if (!TextUtils.isEmpty(appSettings.getDownloadUrl())) {
                mainView.openExternalUrl(appSettings.getDownloadUrl());
            }
            // The settings' text is used when present, otherwise a built-in string. A forced
            // update uses a dialog and the other case uses a message.
            mainView.showInfoDialog(TextUtils.isEmpty(updateText)
                    ? App.getContext().getString(R.string.main_update_required) : updateText);
        } else {
            mainView.showInfoMessage(TextUtils.isEmpty(updateText)
                    ? App.getContext().getString(R.string.main_update_available) : updateText);
        }
    }

    // Shows the book the player holds, if it holds one.
    private void showCurrentBook() {
        // Asks with null for the book the player holds; its chapter comes from the book's stored
        // chapter number.
        getCachedLibraryBookInteractor.execute(null, new DisposableSingleObserver<AudioBook>() {
            @Override
            public void onSuccess(AudioBook audioBook) {
                showBook(audioBook, currentChapter(audioBook));
            }

            @Override
            public void onError(Throwable e) {
                // The player holds no book: the panel stays as it is.
            }
        });
    }

    private void showBook(AudioBook book, AudioBookChapter chapter) {
        if (mainView == null) {
            return;
        }
        // Only the first call opens the panel, through collapsePanelThen with onBookPlayed as the
        // callback; later calls update the panel directly.
        if (!playerPanelShown) {
            playerPanelShown = true;
            mainView.collapsePanelThen(() -> mainView.onBookPlayed(book));
        } else {
            mainView.onBookPlayed(book);
        }
        // On the first call the chapter may reach the view before onBookPlayed runs, because that
        // call waits for collapsePanelThen's callback. The chapter is skipped when none is known.
        if (chapter != null) {
            mainView.onChapterChanged(chapter, book);
        }
    }

    // Plays the current chapter of the book the player holds if it is paused. A kept copy of a
    // subscription book counts as consumed when it is played.
    private void continueBook(AudioBook book) {
        AudioBookChapter chapter = currentChapter(book);
        // A chapter already marked playing is left alone; a null flag counts as not playing.
        if (chapter == null || Boolean.TRUE.equals(chapter.getPlayingNow())) {
            return;
        }
        playPauseAudioBookChapterInteractor.execute(chapter, new DisposableObserver<Pair<AudioBookChapter, AudioBookChapter>>() {
            @Override
            public void onNext(Pair<AudioBookChapter, AudioBookChapter> chapters) {
                if (mainView != null) {
                    // second is the chapter as the interactor reports it after the change, shown
                    // together with the book continueBook was given.
                    mainView.onChapterChanged(chapters.second, book);
                }
                if (serviceView != null) {
                    serviceView.notifyPlayerReady();
                }
                consumeIfSubscription(book);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void consumeIfSubscription(AudioBook book) {
        // All three must hold: a local downloaded state equal to 2, a subscription status that is
        // present, and consumption flagged TRUE.
        if (Integer.valueOf(2).equals(book.getLocalDownloadedState())
                && book.getSubscriptionStatus() != null
                && Boolean.TRUE.equals(book.getSubscriptionStatus().getIsSubscriptionConsumption())) {
            // The book's id is sent and both outcomes are ignored, so a failure here does not undo
            // the play.
            interactorSubscriptionConsumAudioBook.execute(book.getAudioBookId(), new DisposableCompletableObserver() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                }
            });
        }
    }

    private static AudioBookChapter currentChapter(AudioBook book) {
        if (book == null || book.getChapters() == null) {
            return null;
        }
        // A null chapter number counts as 0. Example: with 3 chapters, 2 gives the third chapter,
        // while 3 or -1 gives null.
        int number = book.getCurrentPlayedChapterNumber() == null ? 0 : book.getCurrentPlayedChapterNumber();
        if (number < 0 || number >= book.getChapters().size()) {
            return null;
        }
        return book.getChapters().get(number);
    }

    // Follows the seconds left on the sleep timer, which the player shows; when a running timer
    // ends, the player shows that playback stopped (the player itself pauses).
    private void followCountdown() {
        countdownInteractor.dispose();
        countdownInteractor.execute(null, new DisposableObserver<Long>() {
            @Override
            public void onNext(Long seconds) {
                // Example: a tick of 899 shows "14:59"; DateUtils.formatElapsedTime switches to
                // H:MM:SS from one hour up.
                if (seconds > 0) {
                    lastCountdown = seconds;
                    if (mainView != null) {
                        mainView.showSleepCountdown(DateUtils.formatElapsedTime(seconds));
                    }
                } else if (seconds == 0 && lastCountdown > 0) {
                    lastCountdown = 0;
                    if (mainView != null) {
                        mainView.stopPlayer();
                        mainView.showPlayerMessage(App.getContext().getString(R.string.main_sleep_finished));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void followPlayer(SimpleExoPlayer simpleExoPlayer) {
        // Emitting the same player again changes nothing. A different player first saves the time
        // for the old one and detaches from it.
        if (player == simpleExoPlayer) {
            return;
        }
        unfollowPlayer();
        player = simpleExoPlayer;
        player.addListener(listeningTimeListener);
        // The listener only hears later changes, so a player that is already playing starts the
        // clock here.
        if (player.isPlaying()) {
            startCountingListening();
        }
    }

    private void unfollowPlayer() {
        // Time is saved whether or not a player is followed, since only playingSince decides
        // whether anything is counted.
        saveListeningTime();
        if (player != null) {
            player.removeListener(listeningTimeListener);
            player = null;
        }
    }

    private void startCountingListening() {
        // A second start while counting keeps the first start time, so overlapping calls from
        // followPlayer and the listener count the time once.
        if (playingSince < 0) {
            playingSince = SystemClock.elapsedRealtime();
        }
    }

    private void stopCountingListening() {
        // The threshold is checked only after some time was actually added.
        if (saveListeningTime()) {
            checkRatePrompt();
        }
    }

    // Adds the time played since startCountingListening to the stored listening time; false when
    // nothing was being counted.
    private boolean saveListeningTime() {
        if (playingSince < 0) {
            return false;
        }
        // elapsedRealtime keeps counting in deep sleep and does not change when the wall clock is
        // changed. Example: a start at 10,000 and a save at 70,000 add 60,000 ms.
        long listened = SystemClock.elapsedRealtime() - playingSince;
        playingSince = -1;
        sharedPreferenceProvider.setTotaltimeListeningForRate(sharedPreferenceProvider.getTotaltimeListeningForRate() + listened);
        return true;
    }

    private void checkRatePrompt() {
        // A total of exactly 7,200,000 ms already qualifies.
        if (sharedPreferenceProvider.getTotaltimeListeningForRate() >= RATE_AFTER_LISTENING_MS) {
            showRatePrompt();
        }
    }

    // Asks for a rating at most once per screen, and never after the user rated.
    private void showRatePrompt() {
        // A null rated flag counts as not rated. Without a view, ratePromptShown stays false, so a
        // later call can still show the prompt.
        if (ratePromptShown || Boolean.TRUE.equals(sharedPreferenceProvider.getUserHasRated()) || mainView == null) {
            return;
        }
        ratePromptShown = true;
        mainView.showMessageDialog(App.getContext().getString(R.string.main_rate_prompt));
    }
}

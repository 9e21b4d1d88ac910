/*
 * Runs the main screen: five tab fragments share one frame and the bottom navigation switches
 * between them with hide/show transactions. A sliding-up player panel sits above the tabs, and its
 * state sets the bottom margins of the web view tabs. The injected presenter drives the screen
 * through the view interfaces, and most dialog and player events are passed back to it. Download
 * requests go to a downloader service that is started and bound on demand; the request that caused
 * the bind is kept as a callback and run once the connection arrives. Player work waits the same
 * way for the base class's player controller, and deep links kept in a shared singleton are
 * handled each time the fragments resume and cleared on pause.
 */
package ir.quadebex.android.ui.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import javax.inject.Inject;

import analytics.AnalyticsTracker;
import snackbar.MessageType;
import snackbar.SnackbarPresenter;
import state.AppState;
import j8.MainPresenter;
import o8.DeepLink;
import o8.DeepLinkParser;
import v8.ConfirmDialog;
import v8.CopyDialog;
import v8.FeedbackDialog;
import v8.InfoDialog;
import v8.MessageDialog;
import v8.SleepModeDialog;
import w8.AccountFragment;
import w8.PlayerFragment;
import w8.WebViewFragment;
import databinding.ActivityMainBinding;
import y8.LibraryFragment;

import ir.quadebex.android.App;
import ir.quadebex.android.R;
import ir.quadebex.android.injection.component.MainActivityComponent;
import ir.quadebex.android.model.enumeration.FileCopyMode;
import ir.quadebex.android.model.enumeration.SleepMode;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.base.AudioBookChapter;
import ir.quadebex.android.model.request.LibrraryPlayButtonRequestWrap;
import ir.quadebex.android.services.ApkDownloader;
import ir.quadebex.android.services.AudioPlayerService;
import ir.quadebex.android.services.DownloaderService;
import ir.quadebex.android.ui.activity.base.AudioPlayerServiceActivity;
import ir.quadebex.android.ui.views.player.MainPlayerView;
import ir.quadebex.android.ui.views.player.SlidingPanelHeaderPlayerView;
import ir.quadebex.android.util.DeepLinkUrl;
import ir.quadebex.android.util.NestedScrollableViewHelper;
import ir.quadebex.android.util.StoreKit.StoreHelper;
import ir.quadebex.android.util.UserSharedData;

/**
 * Main screen holding the shop, profile, library and settings tabs and the bottom navigation view.
 * It also shows and dismisses the dialog boxes of the app.
 */
public class MainActivity extends AudioPlayerServiceActivity implements MainPresenter.MainView, MainPresenter.ServiceView,
        View.OnClickListener, SlidingUpPanelLayout.PanelSlideListener, MainPlayerView.DownloadHostCallbacks,
        SleepModeDialog.Listener, FeedbackDialog.Listener, InfoDialog.Listener, MessageDialog.Listener, ConfirmDialog.Listener, SlidingPanelHeaderPlayerView.PlayerServiceListener {

    /**
     * Tag used for the error log written when exitIfLoggedIn fails.
     */
    private final String logTag = MainActivity.class.getSimpleName();
    /**
     * Set by injectComponent during onCreate; getComponent returns null before that.
     */
    private MainActivityComponent component;
    /**
     * Filled by getComponent().inject(this), so injectComponent must run before initPresenter or
     * any other getPresenter() use.
     */
    @Inject
    MainPresenter presenter;
    private ActivityMainBinding binding;
    private UserSharedData userSharedData;
    /**
     * Null until the first onServiceConnected of downloaderConnection; onServiceDisconnected only
     * clears serviceBound and does not reset this reference.
     */
    private DownloaderService downloaderService;
    /**
     * Holds the most recent copy dialog so that dismissCopyDialog can close it; each
     * showCopyDialog call replaces it.
     */
    private CopyDialog copyDialog;
    /**
     * Built in the constructor; its callbacks keep serviceBound and downloaderService in step with
     * the bind state.
     */
    ServiceConnection downloaderConnection;
    /**
     * Set to false after the first shop selection, which sets the shop margin after a 1000 ms
     * delay instead of at once.
     */
    private boolean isFirstShopVisit = true;
    private String searchQuery = null;
    private String pendingQuery = null;
    /**
     * Gates connectDownloader, which binds only while this is false, and onDestroy, which unbinds
     * only while it is true.
     */
    private boolean serviceBound = false;
    /**
     * Obtained in a field initializer; every tab and player transaction goes through it.
     */
    private final FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Created in setupPlayerFragment from onCreate; the methods that use it dereference it without
     * a null check.
     */
    private PlayerFragment playerFragment = null;
    /**
     * Cached on the first slide where the navigation bar reports a non-zero height; while it stays
     * 0 it is read again on each slide.
     */
    private int navBarHeight = 0;
    /**
     * The tab fragments are created once per activity instance and added together in
     * setupFragments; the three web view tabs are declared as Fragment and cast at each use.
     */
    private final LibraryFragment libraryFragment = LibraryFragment.newInstance(R.id.action_library);
    private final AccountFragment accountFragment = AccountFragment.newInstance(R.id.action_profile);
    private final Fragment shopFragment = new WebViewFragment();
    private final Fragment profileFragment = new WebViewFragment();
    private final Fragment categoriesFragment = new WebViewFragment();
    private final AnalyticsTracker analytics = AnalyticsTracker.getInstance();
    /**
     * "pdp" after the shop tab is selected, "profile" for the profile tab and "clp" for
     * categories; selecting the library tab leaves it unchanged. getCurrentTab returns it.
     */
    private String currentTab = "pdp";
    /**
     * Only collapsePanelForFragments writes this field, and it always sets it to true.
     */
    private boolean panelPinned = false;
    /**
     * While true, selecting an already visible web view tab skips its onTabReselected. The flag is
     * cleared whenever that reselect branch is not taken, and nothing shown here sets it to true.
     */
    private boolean suppressTabReload = false;
    /**
     * Appended to each of the three web view start URLs in setupFragments.
     */
    private String webViewQuerySuffix = "?version-code=137&client-id=5";
    /**
     * Last keyboard state seen by keyboardLayoutListener, so the show and hide handlers run only
     * when the state changes.
     */
    private boolean keyboardVisible = false;

    /**
     * Used both for work waiting on the downloader connection and for work waiting on the player
     * to be attached.
     */
    public interface ServiceReadyCallback {
        void onReady();
    }

    /**
     * Run synchronously by collapsePanelThen right after the panel is asked to collapse.
     */
    public interface PanelHiddenCallback {
        void onDone();
    }

    /**
     * Stored by waitForPlayer while there is no player controller; onPlayerAttached runs it once
     * and then clears it.
     */
    private ServiceReadyCallback playerReadyCallback = null;
    /**
     * Stored by connectDownloader and run from onServiceConnected; it is not cleared after it
     * runs.
     */
    private ServiceReadyCallback serviceReadyCallback = null;
    /**
     * preparePlayer sets it to 1 and waitForPlayer stores its argument here; setPresenterLoading
     * passes startupState != 1 to the presenter.
     */
    private int startupState = 0;

    // Detects the soft keyboard by comparing the visible frame with the root view height.
    private final ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = () -> {
        // Example: root height 2000 and visible bottom 1400 give keypadHeight 600, which is above
        // 2000 * 0.15 = 300, so the keyboard counts as open; with a bottom of 1900 the gap is 100
        // and it counts as closed.
        Rect rect = new Rect();
        View decorView = binding.mainLayout;
        decorView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = decorView.getRootView().getHeight();
        int keypadHeight = screenHeight - rect.bottom;
        boolean isOpen = keypadHeight > screenHeight * 0.15;
        // The handlers fire only on a change, so the many layout passes that happen while the
        // keyboard stays up do not repeat the translations.
        if (keyboardVisible != isOpen) {
            if (isOpen) {
                onKeyboardShown();
            } else {
                onKeyboardHidden();
            }
        }
        keyboardVisible = isOpen;
    };

    /**
     * Field initializers, including the fragments and fragmentManager, run before this body.
     */
    public MainActivity() {
        //Create downloaderService service connection.
        downloaderConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // The cast assumes the bound service returns a DownloaderBinder; any other binder
                // would throw ClassCastException here.
                DownloaderService.DownloaderBinder binder = (DownloaderService.DownloaderBinder) iBinder;
                downloaderService = binder.getService();
                serviceBound = true;
                // The enqueue methods check isForegroundRequested to decide whether they can call
                // the service directly or must go through connectDownloader.
                downloaderService.setForegroundRequested(true);
                // Runs the download action that caused the bind, such as startDownloadingBook from
                // enqueueBookDownload.
                if (serviceReadyCallback != null) {
                    serviceReadyCallback.onReady();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Only the flag is cleared, so the next connectDownloader call starts and binds
                // the service again.
                serviceBound = false;
            }
        };
    }

    /**
     * Collapses the panel, gives the library 112 bottom padding and pins the panel. Each web view
     * margin is chosen from the panel state read right after the collapse request: 56 if the panel
     * still reports HIDDEN, 112 otherwise.
     */
    private void collapsePanelForFragments() {
        binding.content.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        libraryFragment.setBottomPadding(112);
        panelPinned = true;
        ((WebViewFragment) shopFragment).setBottomMargin(binding.content.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN ? 56 : 112);
        ((WebViewFragment) profileFragment).setBottomMargin(binding.content.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN ? 56 : 112);
        ((WebViewFragment) categoriesFragment).setBottomMargin(binding.content.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN ? 56 : 112);
    }

    private void requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only on API 33 and higher, so older versions
        // skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // Uses request code 1; no handler for its result appears in this class.
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
            }
        }
    }

    private void collapsePanel() {
        binding.content.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    private void expandPanel() {
        binding.content.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    /**
     * Hides the panel, shrinks the library padding to 56 and turns off auto-expand, so the next
     * onBookPlayed does not reopen the panel.
     */
    private void hidePlayerPanel() {
        binding.content.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        libraryFragment.setBottomPadding(56);
        AppState.getInstance().autoExpandPlayer = false;
    }

    // Adds the tab fragments and sets the start URLs of the web views.
    private void setupFragments() {
        // userSharedData is created here; exitIfLoggedIn, showConfirmDialog and signOutAndRestart
        // read it, so they rely on onCreate having run.
        userSharedData = new UserSharedData(this);
        // All five fragments go into the same container in one transaction; from here on only
        // hide/show decides which one is seen. The commit runs asynchronously, after this method
        // returns.
        fragmentManager.beginTransaction()
                .add(R.id.content_frame, shopFragment)
                .add(R.id.content_frame, categoriesFragment)
                .add(R.id.content_frame, profileFragment)
                .add(R.id.content_frame, accountFragment)
                .add(R.id.content_frame, libraryFragment)
                .commit();
        ((WebViewFragment) profileFragment).setUrl("https://www.quadebex.ir/webview/profile" + webViewQuerySuffix);
        ((WebViewFragment) categoriesFragment).setUrl("https://www.quadebex.ir/webview/categories" + webViewQuerySuffix);
        ((WebViewFragment) shopFragment).setUrl("https://www.quadebex.ir/webview/" + webViewQuerySuffix);
        // The toolbar is hidden for every web view tab; only showSettingsTab makes it visible.
        binding.content.toolbarTitle.setText(getString(R.string.profile));
        binding.content.toolbar.setVisibility(View.GONE);
    }

    // Setup navigation clicks.
    private void setupNavigation() {
        // Each case hides the other four fragments and shows one; returning true for every item
        // lets the navigation view mark it selected.
        binding.bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_library:
                    // isVisible is checked before the show transaction, so onTabReselected runs
                    // only when the library was already on screen. This case does not look at
                    // suppressTabReload.
                    if (libraryFragment.isVisible()) {
                        libraryFragment.onTabReselected();
                    }
                    fragmentManager.beginTransaction()
                            .hide(shopFragment)
                            .hide(profileFragment)
                            .hide(categoriesFragment)
                            .hide(accountFragment)
                            .show(libraryFragment)
                            .commit();
                    binding.content.toolbar.setVisibility(View.GONE);
                    analytics.trackScreen(this, "Main app screen: Library tab");
                    break;
                case R.id.action_profile:
                    // Tapping the profile item while the profile web view is already shown asks it
                    // to handle a reselect; otherwise the suppress flag is reset.
                    if (profileFragment.isVisible() && !suppressTabReload) {
                        ((WebViewFragment) profileFragment).onTabReselected();
                    } else {
                        suppressTabReload = false;
                    }
                    fragmentManager.beginTransaction()
                            .hide(libraryFragment)
                            .hide(shopFragment)
                            .hide(categoriesFragment)
                            .hide(accountFragment)
                            .show(profileFragment)
                            .commit();
                    // currentTab is updated here, after the transaction is committed.
                    analytics.trackScreen(this, "Main app screen: Profile tab");
                    currentTab = "profile";
                    ((WebViewFragment) profileFragment).setBottomMargin(binding.content.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN ? 56 : 112);
                    // The title is set even though the toolbar stays hidden on this tab.
                    binding.content.toolbarTitle.setText(getString(R.string.profile));
                    binding.content.toolbar.setVisibility(View.GONE);
                    break;
                case R.id.action_shop:
                    // Same reselect rule as the profile tab, applied to the shop web view.
                    if (shopFragment.isVisible() && !suppressTabReload) {
                        ((WebViewFragment) shopFragment).onTabReselected();
                    } else {
                        suppressTabReload = false;
                    }
                    fragmentManager.beginTransaction()
                            .hide(libraryFragment)
                            .hide(profileFragment)
                            .hide(categoriesFragment)
                            .hide(accountFragment)
                            .show(shopFragment)
                            .commit();
                    currentTab = "pdp";
                    analytics.trackScreen(this, "Main app screen: Shop tab");
                    // On the first shop selection, which setupNavigation triggers during onCreate,
                    // the margin is applied after 1000 ms on the current thread's looper and
                    // onShown is not called; later selections set the margin and call onShown at
                    // once.
                    if (isFirstShopVisit) {
                        new Handler().postDelayed(() -> ((WebViewFragment) shopFragment).setBottomMargin(binding.content.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN ? 56 : 112), 1000);
                        isFirstShopVisit = false;
                    } else {
                        ((WebViewFragment) shopFragment).setBottomMargin(binding.content.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN ? 56 : 112);
                        ((WebViewFragment) shopFragment).onShown();
                    }
                    binding.content.toolbarTitle.setText(getString(R.string.shop));
                    binding.content.toolbar.setVisibility(View.GONE);
                    break;
                case R.id.action_shop_categories:
                    // Same reselect rule, applied to the categories web view; unlike the first
                    // shop visit, margin and onShown are applied at once every time.
                    if (categoriesFragment.isVisible() && !suppressTabReload) {
                        ((WebViewFragment) categoriesFragment).onTabReselected();
                    } else {
                        suppressTabReload = false;
                    }
                    fragmentManager.beginTransaction()
                            .hide(libraryFragment)
                            .hide(shopFragment)
                            .hide(profileFragment)
                            .hide(accountFragment)
                            .show(categoriesFragment)
                            .commit();
                    analytics.trackScreen(this, "Main app screen: Shop categories tab");
                    currentTab = "clp";
                    ((WebViewFragment) categoriesFragment).setBottomMargin(binding.content.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN ? 56 : 112);
                    ((WebViewFragment) categoriesFragment).onShown();
                    binding.content.toolbarTitle.setText(getString(R.string.shop_categories));
                    binding.content.toolbar.setVisibility(View.GONE);
                    break;
            }
            // Item ids with no case, if any, still return true with no tab change.
            return true;
        });

        // Selecting shop runs the listener above, so the shop tab is the first one shown. This
        // relies on setupFragments having queued the add transaction first.
        binding.bottomNavigation.setSelectedItemId(R.id.action_shop);
        // The activity receives slide and state events for the player panel, and its onClick
        // handles the four buttons registered below.
        binding.content.slidingLayout.addPanelSlideListener(this);
        binding.content.slidingPanelArrow.setOnClickListener(this);
        binding.content.additionalClickedArea.setOnClickListener(this);
        binding.content.refreshBtn.setOnClickListener(this);
        binding.content.backBtn.setOnClickListener(this);
    }

    // Setup the player fragment.
    private void setupPlayerFragment() {
        // A new PlayerFragment replaces whatever is already in player_frame, and the activity is
        // set as its listener.
        playerFragment = PlayerFragment.newInstance();
        playerFragment.setListener(this);
        fragmentManager.beginTransaction().replace(R.id.player_frame, playerFragment).commit();
    }

    // Sets the toolbar colors.
    private void setupToolbarColors() {
        binding.content.toolbar.setTitleTextColor(getResources().getColor(android.R.color.black));
        binding.content.toolbar.setBackgroundColor(getResources().getColor(android.R.color.black));
    }

    /**
     * Tells the presenter that the player service is ready.
     */
    private void setPresenterLoading() {
        // Example: after preparePlayer sets startupState to 1, this passes false; in any other
        // state it passes true.
        getPresenter().onServiceReady(startupState != 1);
    }

    // Called when the keyboard is hidden.
    private void onKeyboardHidden() {
        ((WebViewFragment) profileFragment).setBottomMargin(binding.content.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN ? 56 : 112);
        // Restores the panel shadow and moves the panel and the navigation bar back to their
        // places, undoing onKeyboardShown.
        binding.content.slidingLayout.setShadowHeight(4);
        binding.content.panelContainer.setTranslationY(0);
        binding.bottomNavigation.setTranslationY(0);
    }

    // Called when the keyboard is shown.
    private void onKeyboardShown() {
        ((WebViewFragment) profileFragment).setBottomMargin(0);
        // The navigation bar is moved down by its own height and the panel container by 300, so
        // the keyboard has the space; the profile web view margin was set to 0 just before.
        binding.content.slidingLayout.setShadowHeight(0);
        binding.bottomNavigation.setTranslationY(binding.bottomNavigation.getHeight());
        binding.content.panelContainer.setTranslationY(300);
    }

    private void releasePresenter() {
        // Called from exitApp and exitIfLoggedIn after the download and player cleanup.
        getPresenter().release();
    }

    @Override
    public void onSleepTimerSelected() {
        // The dialog listener methods pass the user's choice straight to the presenter.
        getPresenter().onSleepTimerSelected();
    }

    @Override
    public void onSleepModeSelected(SleepMode mode) {
        getPresenter().onSleepModeSelected(mode);
    }

    @Override
    public void onFeedbackSubmitted(String message, String deepLink) {
        getPresenter().sendFeedback(message, deepLink);
    }

    public void playFromLibrary(LibrraryPlayButtonRequestWrap requestWrap) {
        // Turns auto-expand on before playing, so the onBookPlayed that follows expands the panel.
        AppState.getInstance().autoExpandPlayer = true;
        libraryFragment.play(requestWrap);
    }

    public void updateFragmentByTag(String tag, boolean isBack) {
        // Tags must match exactly; unknown tags are ignored, and a null tag makes the String
        // switch throw NullPointerException.
        switch (tag) {
            case "mAboutBookFragment":
                playerFragment.updateAboutBook();
                break;
            case "mShopFragment":
                ((WebViewFragment) shopFragment).updateState(isBack);
                break;
            case "mShopCategoriesFragment":
                ((WebViewFragment) categoriesFragment).updateState(isBack);
                break;
            case "mProfileFragment":
                ((WebViewFragment) profileFragment).updateState(isBack);
                break;
        }
    }

    @Override
    public void showMessageDialog(String message) {
        // The activity is both the host and the MessageDialog.Listener; a new dialog is made on
        // each call.
        MessageDialog messageDialog = new MessageDialog(this, this, message);
        messageDialog.show();
    }

    public void showSnackbar(String message, MessageType type) {
        // A new presenter is created for each message and anchored to mainLayout.
        SnackbarPresenter snackbarPresenter = new SnackbarPresenter();
        snackbarPresenter.show(message, type, binding.mainLayout);
    }

    /**
     * Reloads only the three web view tabs; the library and account fragments are not touched.
     */
    @Override
    public void refreshAllFragments() {
        // Refresh WebView fragments.
        ((WebViewFragment) shopFragment).reload();
        ((WebViewFragment) profileFragment).reload();
        ((WebViewFragment) categoriesFragment).reload();
    }

    public void startPlayerService() {
        // Delegates to startAndBindService from the base class; when the player service connects,
        // onServiceConnected calls setPresenterLoading.
        startAndBindService();
    }

    @Override
    public void onExitRequested() {
        exitApp();
    }

    public void handleDeepLink(String deepLinkUrl, String webviewTab) {
        // The parser picks the target tab and URL. Selecting a navigation item runs the tab
        // listener before the new URL is set on that tab.
        DeepLink deepLink = DeepLinkParser.parse(deepLinkUrl, webviewTab);
        // A tab with no case only records the tab; a null tab would make the switch throw
        // NullPointerException.
        switch (deepLink.getTab()) {
            case "shop":
                binding.bottomNavigation.setSelectedItemId(R.id.action_shop);
                ((WebViewFragment) shopFragment).setUrl(deepLink.getUrl());
                break;
            case "profile":
                binding.bottomNavigation.setSelectedItemId(R.id.action_profile);
                ((WebViewFragment) profileFragment).setUrl(deepLink.getUrl());
                break;
            case "categories":
                binding.bottomNavigation.setSelectedItemId(R.id.action_shop_categories);
                ((WebViewFragment) categoriesFragment).setUrl(deepLink.getUrl());
                break;
            case "library":
                // Force the library tab into view.
                showLibraryTabAndRefresh();
                break;
            case DeepLinkParser.TAB_EXTERNAL:
                // External links leave the app through an ACTION_VIEW intent and do not change the
                // selected tab.
                openUrl(deepLink.getUrl());
                break;
        }
        // Remember the tab of the handled deep link.
        DeepLinkUrl.getInstance().webViewTab = deepLink.getTab();
    }

    @Override
    public void showCopyDialog(Integer maxProgress, FileCopyMode mode) {
        // Each call makes a new dialog and overwrites the reference, so dismissCopyDialog closes
        // only the newest one.
        copyDialog = new CopyDialog(this, mode);
        copyDialog.setMax(maxProgress);
        copyDialog.show();
    }

    @Override
    public void onBookPlayed(AudioBook playingBook) {
        // Publishes the book on the service through a static setter before the player fragment and
        // header view are updated.
        AudioPlayerService.setCurrentAudioBook(playingBook);
        playerFragment.setBook(playingBook);
        playingBook.getTitle();
        binding.content.headerPlayerView.setBook(playingBook);
        // Expands only when auto-expand is on: playFromLibrary turns it on, while hidePlayerPanel
        // and onPause turn it off.
        if (AppState.getInstance().autoExpandPlayer) {
            expandPanel();
        }
    }

    @Override
    public void resumePresenter() {
        getPresenter().resume();
    }

    // Shuts down the downloaderService service, player controller and presenter, then finishes the activity and removes its task.
    @Override
    public void exitApp() {
        // Order: cancel downloads, detach the player listener, release the presenter, then finish.
        // The null checks cover a downloader that was never bound and a player that never
        // connected.
        if (downloaderService != null) {
            downloaderService.cancelAllDownloads();
        }
        if (playerController != null) {
            playerController.detachPlayerListener();
        }
        releasePresenter();
        // finishAndRemoveTask exists from API 21; older versions only finish the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    @Override
    public void enqueueBookDownload(AudioBook book) {
        // Calls the service at once when it is connected and flagged foreground; otherwise the
        // start is wrapped in a callback for connectDownloader, which stores it only when no bind
        // exists yet.
        if (downloaderService != null) {
            if (downloaderService.isForegroundRequested()) {
                downloaderService.startDownloadingBook(book);
            } else {
                connectDownloader(() -> downloaderService.startDownloadingBook(book));
            }
        } else {
            connectDownloader(() -> downloaderService.startDownloadingBook(book));
        }
    }

    @Override
    public void showPlayerMessage(String message) {
        playerFragment.showMessage(message);
    }

    @Override
    public void showInfoDialog(String message) {
        InfoDialog infoDialog = new InfoDialog(this, this, message);
        infoDialog.show();
    }

    /**
     * Toggles the loading state for the profile fragment.
     *
     * @param show Int representing whether to show or hide the loading state.
     */
    public void toggleProfileLoading(int show) {
        // 1 shows the loading state and 0 hides it; any other value does nothing.
        if (show == 1) {
            ((WebViewFragment) profileFragment).showLoading();
        } else if (show == 0) {
            ((WebViewFragment) profileFragment).hideLoading();
        }
    }

    @Override
    public void startPresenter() {
        getPresenter().start();
    }

    @Override
    public void preparePlayer(AudioBook book, ServiceReadyCallback callback, boolean autoPlay) {
        // With no player controller yet, marks startup state 1 and waits for the player. With
        // autoPlay the panel is collapsed and the book shown before the callback runs; without it
        // only the callback runs.
        if (playerController == null) {
            startupState = 1;
            waitForPlayer(() -> {
                if (autoPlay) {
                    collapsePanelThen(() -> {
                        onBookPlayed(book);
                        callback.onReady();
                    });
                } else {
                    callback.onReady();
                }
            }, startupState);
        } else {
            // When a controller already exists the callback runs at once and onBookPlayed is not
            // called, even with autoPlay set.
            callback.onReady();
        }
    }

    /**
     * Loads a new URL into the profile fragment.
     *
     * @param url The url to load.
     */
    public void loadProfilePage(String url) {
        ((WebViewFragment) profileFragment).loadUrl(url);
    }

    @Override
    public void exitIfLoggedIn() {
        // Runs only for a logged-in user: hides and resets the player, cancels downloads, detaches
        // the player listener and releases the presenter before asking it to sign out.
        try {
            if (userSharedData.getUserIsLogin()) {
                hidePlayer();
                resetPlayer();
                if (downloaderService != null) {
                    downloaderService.cancelAllDownloads();
                }
                if (playerController != null) {
                    playerController.detachPlayerListener();
                }
                releasePresenter();
                getPresenter().signOut();
            }
        } catch (Exception exception) {
            // If any step above throws, sign-out is still attempted when the user is logged in,
            // and the failure is logged.
            if (userSharedData.getUserIsLogin()) {
                getPresenter().signOut();
                Log.e(logTag, "Exit is Crashed");
            }
        }
    }

    @Override
    public void onFinishRequested() {
        exitApp();
    }

    public void refreshLibraryTab(String tag) {
        // The tag argument is not used; the library is always updated.
        libraryFragment.updateLibrary();
    }

    @Override
    public void showBookInShop(AudioBook book) {
        // Switches to the shop tab first, running the tab listener; with a null book the tab is
        // only switched.
        binding.bottomNavigation.setSelectedItemId(R.id.action_shop);
        if (book != null) {
            ((WebViewFragment) shopFragment).openBook(String.valueOf(book.getIdentifier()));
        }
    }

    public MainActivityComponent getComponent() {
        return component;
    }

    @Override
    public void resumeDownload(AudioBook book) {
        // Resuming is routed through queueBookAction, which calls continueDownload on the service.
        queueBookAction(book);
    }

    public boolean isPanelPinned() {
        return panelPinned;
    }

    @Override
    public void showFeedbackDialog(String deepLink) {
        FeedbackDialog feedbackDialog = new FeedbackDialog(this, this, deepLink);
        feedbackDialog.show();
    }

    @Override
    public void signOutAndRestart() {
        // Builds sign-in options that ask for email and an ID token for the web client id from
        // resources, then signs out of Google Sign-In.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestIdToken(getString(R.string.default_web_client_id)).build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        // The returned task is not observed; the local login flag is cleared and the splash screen
        // is started straight away.
        mGoogleSignInClient.signOut();
        userSharedData.setUserIsLogin(false);
        Intent intent = new Intent(this, SplashScreenActivity.class);
        // NEW_TASK together with CLEAR_TASK starts the splash screen in a fresh task and removes
        // this activity's task stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        AppState.getInstance().signedOut = true;
    }

    public MainPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void handleTabChange(int position, String tag, boolean isBack) {
        // Tab changes reported by fragments are passed to the presenter together with the back
        // flag.
        getPresenter().changeTab(position, tag, isBack);
    }

    public SlidingUpPanelLayout getSlidingPanel() {
        return binding.content.slidingLayout;
    }

    @Override
    public void removeShopMenuItem() {
        // Removes the item from the menu only; the shop fragment stays added to the frame.
        binding.bottomNavigation.getMenu().removeItem(R.id.action_shop);
    }

    public String getCurrentTab() {
        return currentTab;
    }

    // Resets the player views.
    @Override
    public void resetPlayer() {
        // Clears both the full player fragment and the header player view of the current book.
        playerFragment.reset();
        binding.content.headerPlayerView.clearBook();
    }

    public void loadPresenterData() {
        getPresenter().loadData();
    }

    public void refreshFragmentByTag(String tag) {
        // Uses the same tags as updateFragmentByTag but calls the refresh methods instead of the
        // state updates.
        switch (tag) {
            case "mAboutBookFragment":
                playerFragment.refreshAboutBook();
                break;
            case "mShopFragment":
                ((WebViewFragment) shopFragment).refresh();
                break;
            case "mShopCategoriesFragment":
                ((WebViewFragment) categoriesFragment).refresh();
                break;
            case "mProfileFragment":
                ((WebViewFragment) profileFragment).refresh();
                break;
        }
    }

    @Override
    public void onBookDownload(AudioBook book) {
        // Same connect-or-call rule as enqueueBookDownload. The player fragment is told the
        // download started right after the request, even when it is still waiting for the service.
        if (downloaderService != null) {
            if (downloaderService.isForegroundRequested()) {
                downloaderService.startDownloadingBook(book);
            } else {
                connectDownloader(() -> downloaderService.startDownloadingBook(book));
            }
        } else {
            connectDownloader(() -> downloaderService.startDownloadingBook(book));
        }
        playerFragment.onDownloadStarted(book);
    }

    @Override
    public void collapsePanelThen(PanelHiddenCallback callback) {
        // A null callback skips the collapse as well. The callback runs at once, without waiting
        // for any panel animation.
        if (callback != null) {
            collapsePanelForFragments();
            callback.onDone();
        }
    }

    @Override
    public void showSleepDialog(SleepMode mode) {
        SleepModeDialog sleepModeDialog = new SleepModeDialog(this, this, mode);
        sleepModeDialog.show();
    }

    @Override
    public void openShopFromDeepLink() {
        // Selects the profile tab, opens the shop page inside the profile web view and records
        // "shop" as the current deep link tab.
        binding.bottomNavigation.setSelectedItemId(R.id.action_profile);
        ((WebViewFragment) profileFragment).openShopPage();
        DeepLinkUrl.getInstance().webViewTab = "shop";
    }

    // Injects the Dagger dependencies of this activity.
    protected boolean injectComponent() {
        // Builds the activity subcomponent from the app component and injects this activity's
        // fields, including presenter.
        component = App.getAppComponent().plusMainActivityComponent();
        getComponent().inject(this);
        return true;
    }

    @Override
    public void removeCategoriesMenuItem() {
        // Like removeShopMenuItem, this changes only the menu and leaves the categories fragment
        // added.
        binding.bottomNavigation.getMenu().removeItem(R.id.action_shop_categories);
    }

    @Override
    public void stopPlayer() {
        // Player commands from the presenter are passed to the player fragment.
        playerFragment.stop();
    }

    @Override
    public void showSleepCountdown(String countdown) {
        playerFragment.showSleepCountdown(countdown);
    }

    /**
     * This will start a new instance of the APKDownloader service class
     * providing it with a link to the apk through the intent.
     *
     * @param apkUrl The location where to download the apk.
     */
    @Override
    public void startApkDownload(String apkUrl) {
        //Download the APK in a background service.
        Intent downloaderIntent = new Intent(this, ApkDownloader.class);
        // Passes the APK location as the intent data with the Android package MIME type for the
        // ApkDownloader service.
        downloaderIntent.setDataAndType(Uri.parse(apkUrl), "application/vnd.android.package-archive");
        startService(downloaderIntent);
    }

    protected boolean initPresenter() {
        // Both views are attached before init, so the presenter can call back into this activity
        // from init.
        getPresenter().attachMainView(this);
        getPresenter().attachServiceView(this);
        getPresenter().init();
        return true;
    }

    @Override
    public void onPresenterStop() {
        // Lifecycle-style calls from the view interface are forwarded to the matching presenter
        // methods.
        getPresenter().stop();
    }

    @Override
    public void showInfoMessage(String message) {
        // Info messages appear as a snackbar with the INFO type.
        showSnackbar(message, MessageType.INFO);
    }

    /**
     * Called by fragments to collapse the sliding panel.
     */
    public void collapsePanelFromFragment() {
        // Public entry point for fragments; it only asks the panel to collapse and does not change
        // pinning or margins.
        collapsePanel();
    }

    // Notifies the player that it is ready to receive data.
    @Override
    public void notifyPlayerReady() {
        // Dereferences playerController without a null check, so callers need the player service
        // to be connected first.
        playerController.updateNotification();
    }

    /**
     * Called to manage the queueing of books.
     */
    public void queueBookAction(AudioBook book) {
        // Same connect-or-call rule as enqueueBookDownload, using continueDownload.
        if (downloaderService != null) {
            if (downloaderService.isForegroundRequested()) {
                downloaderService.continueDownload(book);
            } else {
                connectDownloader(() -> downloaderService.continueDownload(book));
            }
        } else {
            connectDownloader(() -> downloaderService.continueDownload(book));
        }
    }

    @Override
    public void refreshPresenterState() {
        // Forwards a refresh request to the presenter.
        getPresenter().refresh();
    }

    @Override
    public void hidePlayer() {
        // Delegates to hidePlayerPanel, which also turns off auto-expand.
        hidePlayerPanel();
    }


    @Override
    public void onUserTokenChanged(String token) {
        // A null token opens the registration screen; any other token is pushed to the three web
        // view tabs.
        if (token == null) {
            startActivity(new Intent(this, RegisterationActivity.class));
        } else {
            updateFragmentsToken(token);
        }
    }

    @Override
    public void startPlaybackOnPlayer() {
        // Refreshes the player notification only when the controller exists.
        if (playerController != null) playerController.updateNotification();
    }

    public void showLibraryTab() {
        // Selecting the item runs the navigation listener's library case.
        binding.bottomNavigation.setSelectedItemId(R.id.action_library);
    }

    @Override
    public void onChapterChanged(AudioBookChapter chapter, AudioBook book) {
        // Only the chapter is shown in the header; the book argument is not used.
        binding.content.headerPlayerView.updateChapterInfo(chapter);
    }

    public void showProfileTab() {
        binding.bottomNavigation.setSelectedItemId(R.id.action_profile);
    }

    /**
     * The billing helper gets the result first; the default handling runs when there is no helper
     * or it reports the result as not handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (StoreHelper.getInstance().getIabHelper() == null || !StoreHelper.getInstance().getIabHelper().handleActivityResult(requestCode, resultCode, data)) {
            // Not handled by the billing helper.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * An expanded panel is collapsed before anything else; otherwise the selected tab decides.
     * super.onBackPressed is not called on any path.
     */
    @Override
    public void onBackPressed() {
        // Case: if player panel is expanded, collapse it.
        if (binding.content.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            binding.content.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return;
        }

        switch (binding.bottomNavigation.getSelectedItemId()) {
            case R.id.action_library:
                // Let the fragment decide what to do.
                libraryFragment.onBackPressed();
                break;

            case R.id.action_shop:
                // Always let the fragment try to go back in its history.
                ((WebViewFragment) shopFragment).goBack();
                break;

            case R.id.action_shop_categories:
                // Always let the fragment try to go back in its history.
                ((WebViewFragment) categoriesFragment).goBack();
                break;

            case R.id.action_profile:
                // If we are on the AccountFragment, switch to the profile WebView tab.
                if (accountFragment.isVisible()) {
                    showProfileTab();
                } else {
                    // If we are on the profile WebView, let it try to go back in its history.
                    ((WebViewFragment) profileFragment).goBack();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The state is read once, before the switch. The arrow and the extra area expand a
        // collapsed panel and collapse it from any other state.
        boolean isCollapsed = (binding.content.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED);

        switch (v.getId()) {
            case R.id.sliding_panel_arrow:
            case R.id.additional_clicked_area:
                if (isCollapsed)
                    binding.content.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                else
                    binding.content.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                break;
            case R.id.back_btn:
                // The toolbar back button runs the same logic as the system back key.
                onBackPressed();
                break;
            case R.id.refresh_btn:
                // The toolbar refresh button refreshes the library fragment only.
                libraryFragment.refresh();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before any setup step, since each one reaches views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Clearing the window background leaves drawing to the layout.
        getWindow().setBackgroundDrawable(null);
        // Injection comes before initPresenter, which needs the injected presenter; the player
        // fragment is set up before the tab fragments, and navigation comes last because selecting
        // the shop item needs the fragments added.
        injectComponent();
        initPresenter();
        setupPlayerFragment();
        setupFragments();
        setupNavigation();
        setupToolbarColors();
        requestNotificationPermission();
        // The helper is given to the sliding layout so it can handle nested scrolling views inside
        // the panel.
        binding.content.slidingLayout.setScrollableViewHelper(new NestedScrollableViewHelper());
        // Registers the activity for the header player view's need of the player service.
        binding.content.headerPlayerView.setPlayerServiceNecessaryListener(this);
    }

    @Override
    public void onDestroy() {
        // Unbinds only when a bind is active, then clears the flag; the presenter is destroyed
        // when injection has happened.
        if (serviceBound) {
            unbindService(downloaderConnection);
            serviceBound = false;
        }
        if (getPresenter() != null) {
            getPresenter().destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The base class is called before the new intent replaces the stored one.
        super.onNewIntent(intent);
        // Update the activity's intent.
        // Without this, getIntent() will still return the intent this activity was launched with.
        setIntent(intent);
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Offsets outside 0..1 are ignored. Example: at 0.5 the navigation bar moves down half its
        // height, the arrow turns -90 degrees and the header alpha is 0.5; at 1 the header is
        // gone.
        if (slideOffset < 0 || slideOffset > 1) {
            return;
        }
        float byProgress = 1 - slideOffset;

        // The height is read lazily because the bar may not be laid out when the listener is
        // registered.
        if (navBarHeight == 0) {
            navBarHeight = binding.bottomNavigation.getHeight();
        }
        binding.bottomNavigation.setTranslationY(navBarHeight * slideOffset);
        binding.content.slidingPanelArrow.setRotation(slideOffset * -180);
        binding.content.headerPlayerView.setAlpha(byProgress);
        binding.content.headerPlayerView.setVisibility(byProgress == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        // Only the EXPANDED state is passed on; every other transition is ignored here.
        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED)
            playerFragment.onPanelExpanded();
    }

    @Override
    public void onPause() {
        // Removed here and added again in onResume, so only one listener is registered while the
        // activity is in the foreground.
        binding.mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        // Clear the deep link URL to prevent it from being reprocessed.
        DeepLinkUrl.getInstance().deepLinkUrl = "";
        // Auto-expand is turned off on pause, so a book that starts after the user returns does
        // not open the panel by itself.
        AppState.getInstance().autoExpandPlayer = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added after super.onResume; keyboard changes are tracked only while the activity is
        // resumed.
        binding.mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    /**
     * Processes a pending deep link when the fragments are resumed.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // Reads the pending deep link from the shared singleton. It is handled on every fragment
        // resume while its URL is non-empty, and onPause clears the URL.
        String deepLinkUrl = DeepLinkUrl.getInstance().deepLinkUrl;
        String webviewTab = DeepLinkUrl.getInstance().webViewTab;
        deepLinkUrl = DeepLinkUrl.getInstance().deepLinkUrl;
        webviewTab = DeepLinkUrl.getInstance().webViewTab;

        // TextUtils.isEmpty treats both null and an empty string as no pending link.
        if (!TextUtils.isEmpty(deepLinkUrl)) {
            handleDeepLink(deepLinkUrl, webviewTab);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The base class handles the connection first; only then is the presenter told the service
        // is ready.
        super.onServiceConnected(name, service);
        setPresenterLoading();
    }

    /**
     * Connects to downloaderService service if it isn't connected, using the callback once connected.
     *
     * @param callback The callback interface to implement.
     */
    public void connectDownloader(ServiceReadyCallback callback) {
        // When a bind already exists this does nothing, and the callback is neither stored nor
        // run.
        if (!serviceBound) {
            serviceReadyCallback = callback;
            Intent serviceIntent = new Intent(this, DownloaderService.class);
            // From API 26 a service started from the app must be started as a foreground service;
            // older versions use a plain start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }
            // BIND_AUTO_CREATE creates the service if needed; onServiceConnected later runs the
            // stored callback.
            bindService(serviceIntent, downloaderConnection, BIND_AUTO_CREATE);
        }
    }

    @Override
    public void queueBookPlay(AudioBook book) {
        // Same connect-or-call rule as enqueueBookDownload, but it pauses the download, and the
        // player fragment is told right away.
        if (downloaderService != null) {
            if (downloaderService.isForegroundRequested()) {
                downloaderService.pauseDownload(book);
            } else {
                connectDownloader(() -> downloaderService.pauseDownload(book));
            }
        } else {
            connectDownloader(() -> downloaderService.pauseDownload(book));
        }
        playerFragment.onDownloadPaused();
    }

    @Override
    public void showConfirmDialog(boolean isPlay) {
        // Logged-in users get the confirm dialog; everyone else is sent to registration.
        if (userSharedData.getUserIsLogin()) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this, this, isPlay);
            confirmDialog.show();
        } else {
            startActivity(new Intent(this, RegisterationActivity.class));
        }
    }

    public void dialPhone(String number) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /**
     * Connects the player service.
     *
     * @param callback Callback executed once service is successfully connected.
     * @param state    Integer indicating the state of the startup process.
     */
    @Override
    public void waitForPlayer(ServiceReadyCallback callback, int state) {
        // With no controller the service is started and the callback saved for onPlayerAttached,
        // replacing any earlier one. Binding results arrive later on the main thread, so saving
        // the callback after the start call still catches it.
        startupState = state;
        if (playerController == null) {
            startPlayerService();
            playerReadyCallback = callback;
        } else {
            // With a controller already present the callback runs at once, then the player
            // listener is attached again and the notification refreshed.
            callback.onReady();
            if (playerController != null) {
                playerController.attachPlayerListener();
                startPlaybackOnPlayer();
            }
        }
    }

    /**
     * Launch the payment intent.
     *
     * @param intent The {@link Intent} to launch.
     */
    public void startPaymentIntent(Intent intent) {
        // Any failure to start the payment activity shows a long toast instead of crashing.
        try {
            startActivity(intent);
        } catch (Throwable t) {
            // Show an error when the payment intent cannot be started.
            Toast.makeText(this, getString(R.string.error_open_payment), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPlayerAttached(SimpleExoPlayer exoPlayer) {
        // Both player views get the player before the controller attaches it; the pending callback
        // then runs once and is cleared, so later attaches do not repeat it.
        binding.content.headerPlayerView.setPlayer(exoPlayer);
        playerFragment.setPlayer(exoPlayer);
        if (playerController != null) {
            playerController.attachPlayer(exoPlayer);
        }
        if (playerReadyCallback != null) {
            playerReadyCallback.onReady();
            if (playerController != null) {
                playerController.attachPlayerListener();
                startPlaybackOnPlayer();
            }
            playerReadyCallback = null;
        }
    }

    @Override
    public void onPlayerPrepared() {
        // Forwards the prepared event to the presenter.
        getPresenter().onPlayerPrepared();
    }

    public void showLibraryTabAndRefresh() {
        // commitAllowingStateLoss allows this to run from onResumeFragments through
        // handleDeepLink. Selecting the item afterwards also runs the navigation listener's
        // library case.
        fragmentManager.beginTransaction()
                .hide(shopFragment)
                .hide(profileFragment)
                .hide(categoriesFragment)
                .show(libraryFragment)
                .hide(accountFragment)
                .commitAllowingStateLoss();
        libraryFragment.refresh();
        analytics.trackScreen(this, "Main app screen: Library tab");
        binding.bottomNavigation.setSelectedItemId(R.id.action_library);
    }

    @Override
    public void pauseDownload(AudioBook book) {
        // Pausing is routed through queueBookPlay, which pauses the download and updates the
        // player fragment.
        queueBookPlay(book);
    }

    public void showSettingsTab() {
        // Shows the account fragment without changing the selected navigation item, and turns the
        // toolbar on with a back button and without refresh.
        fragmentManager.beginTransaction()
                .hide(shopFragment)
                .hide(profileFragment)
                .hide(categoriesFragment)
                .hide(libraryFragment)
                .show(accountFragment)
                .commit();
        binding.content.toolbarTitle.setText(getString(R.string.settings));
        binding.content.backBtn.setVisibility(View.VISIBLE);
        binding.content.refreshBtn.setVisibility(View.GONE);
        analytics.trackScreen(this, "Main app screen: Settings tab");
        binding.content.toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void startDownload(AudioBook book) {
        // Same as onBookDownload, including the player fragment update.
        onBookDownload(book);
    }

    /**
     * Gives the same access token to all three web view tabs.
     */
    @Override
    public void updateFragmentsToken(String accessToken) {
        ((WebViewFragment) shopFragment).setToken(accessToken);
        ((WebViewFragment) categoriesFragment).setToken(accessToken);
        ((WebViewFragment) profileFragment).setToken(accessToken);
    }

    /**
     * Opens a given URL in an external app (browser).
     *
     * @param url The URL to be opened.
     */
    public void openUrl(String url) {
        // No chooser and no package are set; if no app handles the URL, startActivity throws
        // ActivityNotFoundException.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        startActivity(browserIntent);
    }

    public void rateApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The client id comes from a string resource and must parse as an integer, or parseInt
        // throws NumberFormatException. Ids 2, 5 and 8 each open a store rating page from
        // resources; any other id does nothing.
        int clientId = Integer.parseInt(getString(R.string.client_id));
        // Opens the rating page of the store matching the client id.
        if (clientId == 2) {
            try {
                // This branch uses ACTION_EDIT limited to one package; failures show a toast and
                // skip onAppRated.
                Intent editIntent = new Intent(Intent.ACTION_EDIT);
                editIntent.setData(Uri.parse(getString(R.string.url_for_rate_into_cafe_bazzar)));
                editIntent.setPackage(getString(R.string.package_name_for_rate_cafe_bazaar));
                startActivity(editIntent);
                // onAppRated is reported only after startActivity returns without an exception.
                getPresenter().onAppRated();
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.message_not_found_cafe_bazar), Toast.LENGTH_LONG).show();
            }
        } else if (clientId == 5) {
            try {
                intent.setData(Uri.parse(getString(R.string.url_for_rate_into_google_play)));
                intent.setPackage(getString(R.string.package_name_for_rate_google_play));
                startActivity(intent);
                getPresenter().onAppRated();
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.message_not_found_google_play), Toast.LENGTH_LONG).show();
            }
        } else if (clientId == 8) {
            try {
                // No package is set in this branch, so any app that handles the URL may open it.
                intent.setData(Uri.parse(getString(R.string.url_for_rate_into_myket)));
                startActivity(intent);
                getPresenter().onAppRated();
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.message_not_found_myket), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onPresenterLoaded() {
        getPresenter().onLoaded();
    }

    @Override
    public void onRateRequested() {
        rateApp();
    }

    /**
     * Method calls by presenter to dismiss CopyDialog
     */
    @Override
    public void dismissCopyDialog() {
        // Does nothing if no copy dialog was ever shown.
        if (copyDialog != null) {
            copyDialog.dismiss();
        }

    }

    /**
     * Keeps the search query and passes it to each WebViewFragment.
     */
    public void applySearchQuery(String query) {
        // The query is stored and passed unchanged to all three web view tabs.
        searchQuery = query;
        String urlWithQuery = searchQuery;
        ((WebViewFragment) shopFragment).search(urlWithQuery);
        ((WebViewFragment) categoriesFragment).search(urlWithQuery);
        ((WebViewFragment) profileFragment).search(urlWithQuery);
    }

    @Override
    public void onPresenterError() {
        // Forwards the error event to the presenter.
        getPresenter().onError();
    }

    @Override
    public void openExternalUrl(String url) {
        // NEW_TASK plus CLEAR_TASK opens the URL in a new task, which clears the task of the app
        // that handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Apply filter to webview.
     *
     * @param filter filter to apply to all webviews.
     */
    public void applyFilter(String filter) {
        ((WebViewFragment) shopFragment).applyFilter(filter);
        ((WebViewFragment) categoriesFragment).applyFilter(filter);
        ((WebViewFragment) profileFragment).applyFilter(filter);
    }

    /**
     * Utilizes the Android Sharing UI to share a text to other apps.
     *
     * @param url         text appended to the content text
     * @param contentText text placed before the url
     */
    public void shareText(String url, String contentText) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The two parts are joined with no separator; for example "Listen: " and a URL give
        // "Listen: " followed straight by the URL.
        sendIntent.putExtra(Intent.EXTRA_TEXT, contentText + url);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }
}

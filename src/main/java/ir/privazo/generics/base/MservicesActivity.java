/*
 * Holds the activity shell that every screen runs in. onCreate inflates the frame, keeps its parts
 * in public fields and binds to AudioPlayerService, whose callbacks fill playerService and
 * serviceBound. No stacks exist until a subclass calls initFragmentManager, so the navigation
 * methods check mFragmentStackManager for null. After each fragment change the bars are redrawn
 * from the shown BaseFragment. A new alert or sort sheet replaces currentDialog, a new progress
 * dialog replaces the old one, and onDestroy closes both.
 */
package ir.privazo.generics.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import javax.inject.Inject;

import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.player.service.AudioPlayerService;
import ir.privazo.repository.model.cover.BookCoverRepository;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.Prefs;
import ir.privazo.repository.model.shareprefs.RestrictedUtiles;
import ir.privazo.repository.model.shareprefs.SliderResumePositionStore;
import ir.quadebex.android.R;
import ir.zennetro.presentation.slidinguplayout.SlidingUpPanelLayout;
import ir.zennetro.presentation.theme.ThemeActivity;
import unnamed.ActionBarCustomView;
import unnamed.ApiProvider;
import unnamed.Destination;
import unnamed.DownloadHandler;
import unnamed.FragmentProvider;
import unnamed.FragmentStackManager;
import unnamed.SortItem;
import unnamed.SortMenuItem;
import unnamed.Toaster;
import unnamed.WorkerManager;

/**
 * The base of the main activity: its frame (a fragment stack per bottom-navigation tab, the
 * sliding player, the study-bar container), the objects its screens share, the binding to the
 * audio player service, and the progress, dialog and toast helpers.
 */
public abstract class MservicesActivity extends AppCompatActivity implements ServiceConnection, ThemeActivity {
    /** Menu item ids of the bottom navigation's tabs (profile 0, library 1, infinity 2). */
    public static final int PROFILE = R.id.navigation_profile;
    public static final int LIBRARY = R.id.navigation_library;
    public static final int INFINITY = R.id.navigation_infinity;
    /**
     * TABS.length sets the number of stacks, and TABS[index] maps a stack index back to its menu
     * item.
     */
    private static final int[] TABS = {PROFILE, LIBRARY, INFINITY};
    /**
     * Key of the study-bar setting in the shared preferences; a missing value reads as true.
     */
    public static final String PREFS_SHOW_STUDY_BAR = "PREFS_SHOW_STUDY_BAR";

    /**
     * Filled by injection and reached by screens through their mActivity, for example
     * SearchFragment's repository.api.
     */
    @Inject
    public PrivazoAppRepository repository;
    @Inject
    public Prefs prefs;
    @Inject
    public EventFlowBus eventFlowBus;
    @Inject
    public RestrictedUtiles restrictedUtiles;
    @Inject
    public WorkerManager workerManager;
    @Inject
    public BookCoverRepository bookCoverRepository;
    @Inject
    public ApiProvider apiProvider;
    @Inject
    public DownloadHandler downloadHandler;
    @Inject
    public SliderResumePositionStore sliderResumePositionStore;

    public FragmentStackManager mFragmentStackManager;
    public BottomNavigationView bottomNavigationView;
    public SlidingUpPanelLayout playerSlider;
    public FrameLayout bottomStudyBarContainerView;
    private FrameLayout actionBarContainer;

    private AudioPlayerService playerService;
    /**
     * True only between onServiceConnected and unbinding; every call into playerService in this
     * class checks it first.
     */
    private boolean serviceBound;
    /**
     * Also covers a destroy without finish, such as a recreation, when isFinishing stays false.
     */
    private boolean destroyed;
    private boolean criticalFragmentAttached;
    private Dialog progressDialog;
    private Dialog currentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mservices);
        bottomNavigationView = findViewById(R.id.mservices_bottom_navigation);
        playerSlider = findViewById(R.id.mservices_player_slider);
        bottomStudyBarContainerView = findViewById(R.id.mservices_study_bar_container);
        actionBarContainer = findViewById(R.id.mservices_action_bar);
        // The binding is asynchronous, so playerService stays null and serviceBound false until
        // onServiceConnected runs.
        bindService(new Intent(this, AudioPlayerService.class), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // destroyed is set first so nothing new is shown while the open dialogs are closed.
        closeAnyDialogs();
        stopProgress();
        // Paired with the bindService call in onCreate.
        unbindService(this);
        serviceBound = false;
        super.onDestroy();
    }

    /**
     * Builds the fragment stacks, one per tab, with the provider's root fragments, and opens the
     * infinity (store) tab; each time the shown fragment changes its action bar and bars are drawn,
     * then onFragmentChanged runs.
     */
    public void initFragmentManager(FragmentProvider provider, Runnable onFragmentChanged) {
        mFragmentStackManager = new FragmentStackManager(getSupportFragmentManager(), R.id.mservices_fragment_container,
            provider, TABS.length, this::onTabIndexChanged, () -> {
                // Posted: a page added while the activity is being created has no view yet.
                actionBarContainer.post(() -> {
                    // The activity may be finishing by the time the post runs; then nothing is
                    // redrawn.
                    if (isActivityDestroyed()) return;
                    refreshActionBar();
                    refreshTabBar(getCurrentFragment());
                });
                // Runs at once, before the posted redraw.
                onFragmentChanged.run();
            });
        // Opens index 2, the infinity tab, and checks its menu item directly; checking the item
        // does not go through onTabButtonClicked.
        mFragmentStackManager.switchTab(2);
        bottomNavigationView.getMenu().findItem(TABS[2]).setChecked(true);
    }

    /** Opens a fragment on top of the current tab's stack. */
    public void startFragment(Fragment fragment) {
        // Ignored before initFragmentManager or once the activity is destroyed.
        if (mFragmentStackManager != null && !isActivityDestroyed()) {
            mFragmentStackManager.pushFragment(fragment);
        }
    }

    /**
     * Shows tab index (0 profile, 1 library, 2 infinity) and marks its bottom-navigation item.
     * Clicking the tab that is shown again returns it to its root, or resets a root page.
     */
    public void onTabButtonClicked(int index) {
        if (mFragmentStackManager == null) return;
        // Same tab at its root resets the root page, same tab deeper pops to the root, another tab
        // switches. For example, on tab 1 with two pages stacked, one click clears to the root and
        // the next calls resetState(true).
        if (mFragmentStackManager.getCurrentTab() == index && mFragmentStackManager.isRootFragment()) {
            if (getCurrentFragment() != null) getCurrentFragment().resetState(true);
        } else if (mFragmentStackManager.getCurrentTab() == index) {
            mFragmentStackManager.clearStack();
        } else {
            mFragmentStackManager.switchTab(index);
        }
        // Runs in every case so the menu matches the shown tab; index must be 0 to 2 for TABS.
        bottomNavigationView.getMenu().findItem(TABS[index]).setChecked(true);
    }

    /** Opens what a box (a link of the store, the profile or a list) leads to. */
    public abstract void actOnBoxClicked(Destination destination);

    /** Pops the library tab's stack back to its root. */
    public void backLibraryTabToStackRoot() {
        // 1 is the library tab's index in TABS.
        if (mFragmentStackManager != null) mFragmentStackManager.clearStack(1);
    }

    /**
     * Draws the shown page's action bar again: its own full view, else its title with its buttons
     * (a click comes back to the page's onActionButtonSelected); none when the page hides it.
     */
    public void refreshActionBar() {
        BaseFragment page = getCurrentFragment();
        // Old views go first, so the bar never shows two pages' views together.
        actionBarContainer.removeAllViews();
        // A page whose view is not created yet gets a hidden bar.
        if (page == null || page.getView() == null || !page.isActionBarVisible()) {
            actionBarContainer.setVisibility(View.GONE);
            return;
        }
        View bar = page.getActionbarFullView();
        if (bar == null) {
            LinearLayout row = new LinearLayout(this);
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
            TextView title = new TextView(this);
            title.setText(page.getFragmentTitle());
            title.setTextSize(18);
            title.setGravity(page.getFragmentTitleGravity() | android.view.Gravity.CENTER_VERTICAL);
            // These paddings are raw pixels, not dp.
            title.setPadding(32, 24, 32, 24);
            row.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            if (page.getActionbarCustomViews() != null) {
                for (ActionBarCustomView button : page.getActionbarCustomViews()) {
                    // Each listener passes its own button's id, so one page method handles every
                    // button.
                    button.view.setOnClickListener(v -> page.onActionButtonSelected(v, button.id));
                    row.addView(button.view);
                }
            }
            bar = row;
        }
        actionBarContainer.addView(bar);
        actionBarContainer.setVisibility(View.VISIBLE);
    }

    /** Shows or hides the tab bar, the study bar and the player's bar as the page asks. */
    public void refreshTabBar(BaseFragment page) {
        if (page == null) return;
        bottomNavigationView.setVisibility(page.isTabBarVisible() ? View.VISIBLE : View.GONE);
        bottomStudyBarContainerView.setVisibility(page.isStudyBarVisible() ? View.VISIBLE : View.GONE);
        // Hiding always applies. Showing again only collapses a hidden panel while a book is
        // loaded, so an expanded panel is left as it is.
        if (!page.isPlayerBottomPanelVisible()) {
            playerSlider.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        } else if (isPlayerServiceRunning() && playerSlider.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
            playerSlider.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /** Told after the shown tab changed. */
    public void onTabIndexChanged(int oldIndex, int newIndex) {
    }

    public BaseFragment getCurrentFragment() {
        Fragment fragment = mFragmentStackManager == null ? null : mFragmentStackManager.getCurrentFragment();
        // Null before initFragmentManager or when the top fragment is not a BaseFragment; the
        // callers here check for it.
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    public void setCriticalFragmentAttach(boolean attached) {
        criticalFragmentAttached = attached;
    }

    /** A critical fragment plays media of its own: the audio player pauses while it is shown. */
    public void pauseForCriticalFragment() {
        // Pauses only when all three hold: a critical fragment was reported, the service is bound
        // and it is playing.
        if (criticalFragmentAttached && serviceBound && playerService.isPlaying()) {
            playerService.pause();
        }
    }

    public boolean isActivityDestroyed() {
        // destroyed covers onDestroy without finish; isFinishing covers the time between finish()
        // and onDestroy.
        return destroyed || isFinishing();
    }

    // -- the audio player service

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder must be the service's LocalBinder, which hands out the service object itself.
        playerService = ((AudioPlayerService.LocalBinder) binder).getService();
        serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Called when the service's process dies; playerService is cleared so nothing calls into
        // it.
        serviceBound = false;
        playerService = null;
    }

    public boolean getServiceBound() {
        return serviceBound;
    }

    public AudioPlayerService getPlayerService() {
        return playerService;
    }

    public boolean isPlayerServiceRunning() {
        // Running means bound with a book loaded, whether or not it is playing.
        return serviceBound && playerService.getActiveBook() != null;
    }

    public void stopPlayer() {
        if (serviceBound) playerService.stop();
    }

    /** Stops the audio download of the book in the player, if any. */
    public void stopDownload() {
        if (serviceBound && playerService.getActiveBook() != null) {
            // Only the active book is passed, so only its download is named.
            downloadHandler.removeDownload(playerService.getActiveBook());
        }
    }

    /** True while the book in the player is a borrowed (subscription) book. */
    public boolean isInfinityBookPlaying() {
        // The checks short-circuit, so getActiveBook is called only on a bound service.
        return serviceBound && playerService.isPlaying() && playerService.getActiveBook() != null
            && playerService.getActiveBook().isBorrowed();
    }

    public void startAudioBookDownload() {
        if (serviceBound && playerService.getActiveBook() != null) {
            downloadHandler.enqueue(playerService.getActiveBook());
        }
    }

    /** Puts the book in the player and opens the player's panel on it. */
    public void showAudioBookTOC(BookWrapper book) {
        if (serviceBound) {
            // When the service is not bound yet, no book is set, but the panel still opens.
            playerService.setActiveBook(book);
        }
        // The player fragment is created once and reused later. commitNow fills the container
        // before the panel expands, and AllowingStateLoss lets it run after state is saved.
        if (getSupportFragmentManager().findFragmentById(R.id.mservices_slide_up_container) == null) {
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.mservices_slide_up_container, new unnamed.PlayerParentFragment()).commitNowAllowingStateLoss();
        }
        if (playerSlider != null) {
            playerSlider.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    // -- the study bar setting

    public boolean shouldShowStudyBar() {
        // Defaults to true when the setting has never been saved.
        return prefs.sharedPreferences.getBoolean(PREFS_SHOW_STUDY_BAR, true);
    }

    public void setSettingStudyBarShow(boolean show) {
        // apply writes in the background, while the new value is readable at once.
        prefs.sharedPreferences.edit().putBoolean(PREFS_SHOW_STUDY_BAR, show).apply();
    }

    // -- progress, dialogs, toasts

    public void startProgress() {
        startProgress(false, null, null);
    }

    public void startProgress(boolean cancelable, Runnable onCancel) {
        startProgress(cancelable, null, onCancel);
    }

    /** One progress dialog at a time; a cancelable one runs onCancel when dismissed by back. */
    public void startProgress(boolean cancelable, String message, Runnable onCancel) {
        if (isActivityDestroyed()) return;
        // Any previous progress dialog is dismissed first, so only one is ever shown.
        stopProgress();
        LinearLayout content = new LinearLayout(this);
        content.setPadding(48, 48, 48, 48);
        content.addView(new ProgressBar(this));
        if (message != null) {
            TextView text = new TextView(this);
            text.setText(message);
            text.setPadding(32, 0, 0, 0);
            content.addView(text);
        }
        progressDialog = new Dialog(this);
        progressDialog.setContentView(content);
        progressDialog.setCancelable(cancelable);
        // The cancel listener fires on back or an outside tap when cancelable, not on
        // stopProgress's dismiss.
        if (onCancel != null) progressDialog.setOnCancelListener(d -> onCancel.run());
        progressDialog.show();
    }

    public void stopProgress() {
        if (progressDialog != null) {
            // Nulling the field makes repeated calls, as from onDestroy, do nothing.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showNoConnectionWarningToast() {
        showWarningToast(getString(R.string.v10_no_connection));
    }

    public void showWarningToast(String message) {
        Toaster.INSTANCE.showAlert(this, message, null, null);
    }

    /** A message with one button; kind 5 is a message written in HTML. */
    public void showDialog(String title, String message, String positive, int kind, Runnable onDismiss) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title)
            .setMessage(kind == 5 ? Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY) : message)
            .setPositiveButton(positive != null ? positive : getString(R.string.main_dialog_ok), null);
        show(builder, onDismiss);
    }

    /** Play Services are missing or out of date: the positive button runs onResolve. */
    public void showGooglePlayServiceMessage(String title, String message, String positive, boolean cancelable, Runnable onResolve) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
            .setCancelable(cancelable).setPositiveButton(positive, (d, w) -> onResolve.run());
        show(builder, null);
    }

    public void showConfirmDialog(String title, String message, String positive, String negative, View.OnClickListener listener) {
        showConfirmDialog(title, message, positive, negative, true, listener, null);
    }

    /** The positive button runs listener; a dismissal in any way runs onDismiss. */
    public void showConfirmDialog(String title, String message, String positive, String negative, boolean cancelable,
                                  View.OnClickListener listener, Runnable onDismiss) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(positive, (d, w) -> {
                // The listener receives null instead of a view.
                if (listener != null) listener.onClick(null);
            })
            .setNegativeButton(negative, null);
        show(builder, onDismiss);
    }

    /** A bottom sheet listing the items, the chosen sort marked; choosing one runs it and closes the sheet. */
    public void showBottomSheetDialog(List<SortMenuItem> items) {
        if (isActivityDestroyed()) return;
        closeAnyDialogs();
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (SortMenuItem item : items) {
            TextView row = new TextView(this);
            row.setText(item.title);
            row.setPadding(48, 36, 48, 36);
            // Only a SortItem can be marked; other SortMenuItem kinds never show as chosen.
            if (item instanceof SortItem && ((SortItem) item).selected) {
                row.setSelected(true);
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_library_filter_check, 0);
            }
            row.setOnClickListener(v -> {
                // clickListener is called with no null check, so every item needs one.
                sheet.dismiss();
                item.clickListener.onClick(v);
            });
            list.addView(row);
        }
        sheet.setContentView(list);
        // Stored so the next dialog or onDestroy can close it.
        currentDialog = sheet;
        sheet.show();
    }

    public void closeAnyDialogs() {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * Every alert goes through here: none is shown once the activity is destroyed, and each
     * replaces any open dialog.
     */
    private void show(AlertDialog.Builder builder, Runnable onDismiss) {
        if (isActivityDestroyed()) return;
        closeAnyDialogs();
        AlertDialog dialog = builder.create();
        // onDismiss runs however the dialog closes: either button, back or an outside tap.
        if (onDismiss != null) dialog.setOnDismissListener((DialogInterface d) -> onDismiss.run());
        currentDialog = dialog;
        dialog.show();
    }
}

/*
 * Builds and maintains the account screen, which shows one of two layouts. When the user is signed
 * in it shows a collapsing header with profile rows, credit and settings switches; otherwise it
 * shows a settings page supplied by SettingsPageHolder inside loginContainer. onCreateView wires
 * listeners, event-bus subscriptions and the settings holder, then refreshAccountLayout picks the
 * layout and fillContent binds the rows from the stored account info. Login, logout, profile,
 * balance, purchase and badge events each re-run part of that binding, and the app bar's offset
 * drives a grow or shrink animation of the header image. The scroll position, the pending-login
 * flag and the header-image flag are shared between the lifecycle callbacks, the event handlers
 * and the scroll listeners.
 */
package ir.zennetro.mybook.fragments;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ir.quadebex.android.R;
import ir.zennetro.mybook.core.MyBookApplication;
import ir.zennetro.mybook.iab.PurchaseRepository;
import ir.zennetro.presentation.SwitchButton;
import ir.zennetro.presentation.components.ThemeLayout;
import ir.privazo.dataprovider.data.NewNotificationWrapper;
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.generics.base.BigCoverDialogFragment;
import ir.privazo.generics.base.MservicesActivity;
import ir.privazo.repository.model.InkReaderStorage;
import ir.privazo.repository.model.db.DbRepository;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.Prefs;
import ir.privazo.repository.model.shareprefs.RestrictedUtiles;

import javax.inject.Inject;

import unnamed.Analytics;
import unnamed.AnalyticsHolder;
import unnamed.AppUtils;
import unnamed.AppBarOffsetListener;
import unnamed.AppTheme;
import unnamed.ThemeProvider;
import unnamed.BadgeChangedEvent;
import unnamed.BalanceChangedEvent;
import unnamed.BookDetailsHost;
import unnamed.CompositeEventJob;
import unnamed.CoverAnimationDelegate;
import unnamed.DensityUtils;
import unnamed.DimenUtils;
import unnamed.FragmentAccountBinding;
import unnamed.HeaderImageAnimationListener;
import unnamed.LocalDataSource;
import unnamed.LoginEvent;
import unnamed.LogoutEvent;
import unnamed.NotificationsListener;
import unnamed.PortionFormatter;
import unnamed.PrefsUtils;
import unnamed.ProfileImageChangeListener;
import unnamed.ProfileImageListener;
import unnamed.ProfileImageTarget;
import unnamed.ProfileRefreshCallback;
import unnamed.PurchaseChangedEvent;
import unnamed.PurchaseSource;
import unnamed.CancelableCallback;
import unnamed.ScreenUtils;
import unnamed.SettingsLayoutBinding;
import unnamed.SettingsPageHolder;
import unnamed.StudyBarVisibilityEvent;
import unnamed.SubscriptionChecker;
import unnamed.ThemeChangeObserver;
import unnamed.ThemeStyle;
import unnamed.UserChangedEvent;
import unnamed.UserInfoChangedEvent;
import unnamed.AccountInfo;
import kotlin.Unit;

@AndroidEntryPoint
public class AccountFragment extends Hilt_AccountFragment implements CoverAnimationDelegate, NotificationsListener {
    /**
     * Static Glide targets shared by every instance of this screen;
     * invalidateProfileImageInDifferentSizes loads the small and the large profile bitmap into
     * them.
     */
    private static final ProfileImageTarget smallTarget;
    private static final ProfileImageTarget bigTarget;

    static {
        smallTarget = new ProfileImageTarget();
        bigTarget = new ProfileImageTarget();
    }

    @Inject
    Prefs prefs;
    @Inject
    EventFlowBus eventFlowBus;
    @Inject
    CommonServiceProxy commonServiceProxy;
    @Inject
    PrivazoAppRepository repository;
    @Inject
    InkReaderStorage inkReaderStorage;

    @Inject
    RestrictedUtiles restrictedUtiles;

    /**
     * Registered with the host activity in onResume and removed in onPause, so it only receives
     * profile-image changes while the screen is in the foreground.
     */
    private final ProfileImageListener listener = new ProfileImageChangeListener();
    private SettingsPageHolder profileViewHolder;
    /**
     * Holds the event-bus subscriptions made in subscribeForEvents until onDestroy cancels all of
     * them.
     */
    private final CompositeEventJob compositeEventJob = new CompositeEventJob();
    private FragmentAccountBinding binding;
    /**
     * Click handler object set on the data binding; it receives this fragment so that it can reach
     * the static accessors at the end of the class.
     */
    private final AccountActions handler = new AccountActions(this);
    private View rootView;

    /**
     * Last vertical scroll of the nested scroll view. A value of 0 makes restoreScroll move the
     * app bar to the top instead of the scroll view.
     */
    private int scrollValue = 0;
    /**
     * Tracks whether the header image is currently grown. onOffsetChanged checks it so that a grow
     * or shrink animation starts only once per transition.
     */
    private boolean isShowImg = true;
    /**
     * Read only by getStatusBarColor to choose between the collapsed and the expanded status bar
     * colour.
     */
    private boolean isCollapsed = false;

    /**
     * Set by login and user-change events before the layout is rebuilt. showLoginView consumes it
     * by posting a reset to the top of the screen and clearing it.
     */
    private boolean isLogin = false;
    /**
     * Gift and charge callbacks are stored here by outside handlers through the static accessors;
     * this class itself only keeps the references.
     */
    private CancelableCallback giftCallback;
    private CancelableCallback chargeCallback;

    private PurchaseSource purchaseRepository;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer is tied to this fragment's lifecycle, so theme changes are delivered only
        // while the fragment is active and stop after it is destroyed.
        ThemeProvider.getThemeLiveData().observe(this, new ThemeChangeObserver(this, 0));
        // Uses mActivity, so the fragment must already be attached to its activity when onCreate
        // runs.
        purchaseRepository = new PurchaseRepository(mActivity, repository);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and without attaching; the framework attaches the returned
        // root view itself.
        binding = DataBindingUtil.inflate(inflater, 2131558611, null, false, DataBindingUtil.getDefaultComponent());
        rootView = binding.getRoot();
        binding.setHandler(handler);

        // Row visibility depends only on configuration and storage, not on login state, so it is
        // set once here before any content is bound.
        handleVisibilityRow();

        subscribeForEvents();

        handleNestedScrollListener();

        handleAppbarOffsetListener();

        // Must be created before removeLoginView and syncBadge below, because both dereference
        // profileViewHolder and its binding.
        profileViewHolder = new SettingsPageHolder(mActivity, repository, prefs, inkReaderStorage);

        removeLoginView();
        // Clears loginContainer first so that the holder's root view is added exactly once, even
        // if the container already holds children.
        binding.loginContainer.removeAllViews();
        binding.loginContainer.addView(profileViewHolder.binding.rootLayout);
        // Chooses between the signed-in layout and the settings container. When signed in, it also
        // fills the rows from cached account info.
        refreshAccountLayout();

        // When signed in, the cached profile shown above is followed by a server refresh through
        // loginForUpdate.
        if (SubscriptionChecker.isLoggedIn()) {
            loginForUpdate();
        }
        syncBadge();

        setContentDescription();

        return rootView;
    }

    private void handleAppbarOffsetListener() {
        binding.appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
    }

    @Override
    public int getStatusBarColor(AppTheme style) {
        // The colour depends on isCollapsed and on the theme passed in. syncTheme passes the
        // current theme when it recolours the status bar.
        return isCollapsed ? style.getCollapsedStatusBarColor(mActivity) : style.getExpandedStatusBarColor(mActivity);
    }

    private void handleNestedScrollListener() {
        // Every scroll of the nested view updates scrollValue and hides the header image; see
        // onNestedScroll.
        binding.scrollView.setOnScrollChangeListener(this::onNestedScroll);
    }

    private void subscribeForEvents() {
        // Each subscription's handler returns Unit so it can be used as a Kotlin collector.
        // Handlers that touch views first check isAdded.
        compositeEventJob.add(eventFlowBus.subscribe(LoginEvent.class).collect(this::onLoginEvent));
        compositeEventJob.add(eventFlowBus.subscribe(LogoutEvent.class).collect(this::onLogoutEvent));
        compositeEventJob.add(eventFlowBus.subscribe(UserChangedEvent.class).collect(this::onUserChanged));
        compositeEventJob.add(eventFlowBus.subscribe(UserInfoChangedEvent.class).collect(this::onProfileUpdate));
        compositeEventJob.add(eventFlowBus.subscribe(BalanceChangedEvent.class).collect(this::onBalanceChanged));
        compositeEventJob.add(eventFlowBus.subscribe(PurchaseChangedEvent.class).collect(this::onPurchaseChanged));
        compositeEventJob.add(eventFlowBus.subscribe(BadgeChangedEvent.class).collect(this::onBadgeChanged));
    }

    private void handleVisibilityRow() {
        handleVisibilityDeviceManagement();
        handleVisibilityInkReader();
        handleVisibilityStudyBarShow();
        // The debug row is always hidden here, because the helper is only ever called with false.
        handleVisibilityDebugPanel(false);
    }

    private void handleVisibilityDebugPanel(Boolean visible) {
        // The parameter is a boxed Boolean, so passing null would throw on unboxing.
        if (visible) {
            binding.debugRow.setVisibility(View.VISIBLE);
            binding.debugDivider.setVisibility(View.VISIBLE);
        } else {
            binding.debugRow.setVisibility(View.GONE);
            binding.debugDivider.setVisibility(View.GONE);
        }
    }

    private void handleVisibilityStudyBarShow() {
        // The row is shown only when the core URL configuration enables it.
        if (commonServiceProxy.getCoreUrls().studyBarShow) {
            binding.studyBarRow.setVisibility(View.VISIBLE);
        } else {
            binding.studyBarRow.setVisibility(View.GONE);
        }
    }

    private void handleVisibilityInkReader() {
        // The row is shown only when the ink reader is supported and not marked hidden; either
        // condition alone hides it.
        if (inkReaderStorage.hidden || !inkReaderStorage.supported) {
            binding.inkReaderRow.setVisibility(View.GONE);
        } else {
            binding.inkReaderRow.setVisibility(View.VISIBLE);
        }
    }

    private void handleVisibilityDeviceManagement() {
        final String deviceManagementUrl = commonServiceProxy.getCoreUrls().deviceManagementUrl;
        // An empty device-management URL hides both the row and its divider, so the list does not
        // show a dangling separator.
        if (AppUtils.isEmpty(deviceManagementUrl)) {
            binding.deviceManagementRow.setVisibility(View.GONE);
            binding.deviceManagementDivider.setVisibility(View.GONE);
        } else {
            binding.deviceManagementRow.setVisibility(View.VISIBLE);
            binding.deviceManagementDivider.setVisibility(View.VISIBLE);
        }
    }

    private void refreshAccountLayout() {
        // The signed-in check uses SubscriptionChecker rather than isLogin. isLogin only tracks a
        // pending reset after a login, not the login state itself.
        if (SubscriptionChecker.isLoggedIn()) {
            showLoginView();
            fillContent(false);
        } else {
            // When not signed in, any pending reset is dropped so that a later showLoginView does
            // not jump to the top unexpectedly.
            isLogin = false;
            removeLoginView();
        }
    }

    private void showLoginView() {
        // Theme colours and icons are re-applied before the layout is made visible.
        binding.themeLayout.applyThemeColors(mActivity);
        binding.themeLayout.applyThemeIcons(mActivity);

        binding.appBar.setVisibility(View.VISIBLE);
        binding.headerImage.setVisibility(View.VISIBLE);
        binding.scrollView.setVisibility(View.VISIBLE);
        binding.loginContainer.setVisibility(View.GONE);

        // After a login or user change, the reset to the top is posted rather than run inline, so
        // it happens after the current main-thread work. The flag is cleared so the reset happens
        // only once.
        if (isLogin) {
            new Handler().post(() -> resetState(false));
            isLogin = false;
        }
    }

    /**
     * Despite its name, this shows loginContainer, which holds the settings page, and hides the
     * app bar, header image and scroll view. Before that, it themes the holder's own theme layout.
     */
    private void removeLoginView() {
        SettingsPageHolder profileViewHolder = this.profileViewHolder;
        SettingsLayoutBinding settingsBinding = profileViewHolder.binding;
        ThemeLayout themeLayout = settingsBinding.themeLayout;
        // The holder's themeLayout can be null in its binding, so the theme is applied only when
        // that view exists.
        if (themeLayout != null) {
            MservicesActivity activity = profileViewHolder.activity;
            themeLayout.applyThemeColors(activity);
            settingsBinding.themeLayout.applyThemeIcons(activity);
        }

        binding.appBar.setVisibility(View.GONE);
        binding.headerImage.setVisibility(View.GONE);
        binding.scrollView.setVisibility(View.GONE);
        binding.loginContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Rebinds every account-dependent view from the current AccountInfo. forceSetProfileImage is
     * passed through to the image loader. Balance, purchase and profile events all call this with
     * false.
     */
    private void fillContent(boolean forceSetProfileImage) {
        AccountInfo profile = commonServiceProxy.getAccountInfo();

        fillPhoneRow(profile);
        fillEmailRow(profile);
        fillNickNameRow(profile);
        fillChangePassRow(profile);

        // The action-icon tint is reapplied here because the fill methods above swap the
        // drawables.
        binding.phoneAction.setColorFilter(ThemeProvider.getCurrentTheme().getActionIconColor(mActivity));
        binding.emailAction.setColorFilter(ThemeProvider.getCurrentTheme().getActionIconColor(mActivity));
        binding.nicknameAction.setColorFilter(ThemeProvider.getCurrentTheme().getActionIconColor(mActivity));
        binding.passwordAction.setColorFilter(ThemeProvider.getCurrentTheme().getActionIconColor(mActivity));

        // The version row shows a fixed Persian label followed by the app's version name.
        binding.versionValue.setText("نسخه "+ AppUtils.getVersionName(requireContext()));

        // Credit is integer-divided by 10 before formatting with the unit label, so a credit of
        // 125009 is shown as 12500 and any remainder is dropped. The small text-size dimension is
        // cast to whole pixels.
        binding.creditValue.setText(PortionFormatter.formatPrice(profile.credit / 10, false, "تومان", (int) mActivity.getResources().getDimension(R.dimen.text_size_small)));

        setProfileImageState(profile, forceSetProfileImage);
        // The switch state and the theme row both come from inkReaderStorage.
        // toggleReaderCompatibleMode is also called directly, so the stored preference and the
        // theme visibility match the switch before its listener is attached.
        binding.inkReaderSwitch.setChecked(inkReaderStorage.isEnabled());
        toggleReaderCompatibleMode(inkReaderStorage.isEnabled());
        binding.inkReaderSwitch.setOnCheckedChangeListener(this::onReaderModeSwitched);
        // The study-bar switch reflects the activity's current setting. Its listener is attached
        // after setChecked.
        binding.studyBarSwitch.setChecked(mActivity.shouldShowStudyBar());
        binding.studyBarSwitch.setOnCheckedChangeListener(this::onStudyBarSwitched);

        RestrictedUtiles restrictedUtiles = this.restrictedUtiles;
        // The restricted-mode preferences are shared statically and opened lazily on first use,
        // with mode 0, which is Context.MODE_PRIVATE.
        if (RestrictedUtiles.restrictedPrefs == null) {
            RestrictedUtiles.restrictedPrefs = restrictedUtiles.context.getSharedPreferences("kfdsiljgndsfh36437jbfj343", 0);
        }
        // The restricted row and its divider appear only once a restricted response has been
        // recorded. A custom message takes priority over the default one.
        if (RestrictedUtiles.restrictedPrefs.getBoolean("PREF_IS_RESTRICTED_RESPONSE_RECEIVED", false)) {
            binding.restrictedRow.setVisibility(View.VISIBLE);
            binding.restrictedDivider.setVisibility(View.VISIBLE);
            if (this.restrictedUtiles.hasCustomMessage()) {
                binding.restrictedValue.setText(this.restrictedUtiles.getCustomMessage());
            } else {
                binding.restrictedValue.setText(this.restrictedUtiles.getDefaultMessage());
            }
        } else {
            binding.restrictedRow.setVisibility(View.GONE);
            binding.restrictedDivider.setVisibility(View.GONE);
        }

        initGifts();
    }

    private void initGifts() {
        // Puts the gift drawable inline with the button label using a spannable string.
        Drawable giftHint = ContextCompat.getDrawable(mActivity, R.drawable.ic_gift_launcher);
        SpannableString giftSpannable = DimenUtils.textWithIcon(mActivity, mActivity.getResources().getString(R.string.gift_code_btn), giftHint);
        binding.giftButton.setText(giftSpannable);
    }

    private void fillPhoneRow(AccountInfo userProfile) {
        // An empty phone shows an "enter" title with a plus icon; an existing phone is formatted
        // and shown with an edit icon. The other fill methods follow the same add-or-edit pattern.
        if (AppUtils.isEmpty(userProfile.phone)) {
            binding.phoneValue.setText("");
            binding.phoneTitle.setText(getString(R.string.enter_mobile));
            binding.phoneAction.setImageResource(R.drawable.ic_plus);
        } else {
            binding.phoneValue.setText(PortionFormatter.formatPhone(userProfile.phone));
            binding.phoneTitle.setText(getString(R.string.changing_mobile));
            binding.phoneAction.setImageResource(R.drawable.ic_edit);
        }
    }

    private void fillEmailRow(AccountInfo userProfile) {
        if (AppUtils.isEmpty(userProfile.email)) {
            binding.emailValue.setText("");
            binding.emailTitle.setText(getString(R.string.enter_email));
            binding.emailAction.setImageResource(R.drawable.ic_plus);
        } else {
            binding.emailValue.setText(userProfile.email);
            binding.emailTitle.setText(getString(R.string.changing_email));
            binding.emailAction.setImageResource(R.drawable.ic_edit);
        }
    }

    private void fillNickNameRow(AccountInfo userProfile) {
        // Besides the row, this also writes the collapsing header's nickname, so both always show
        // the same text.
        if (AppUtils.isEmpty(userProfile.nickname)) {
            binding.nicknameTitle.setText(getString(R.string.no_name));
            binding.nicknameValue.setText(getString(R.string.set_name));
            binding.headerNickname.setText(getString(R.string.set_name));
            binding.nicknameAction.setImageResource(R.drawable.ic_plus);
        } else {
            binding.nicknameTitle.setText(getString(R.string.set_name));
            binding.nicknameValue.setText(userProfile.nickname);
            binding.headerNickname.setText(userProfile.nickname);
            binding.nicknameAction.setImageResource(R.drawable.ic_edit);
        }
    }

    private void fillChangePassRow(AccountInfo userProfile) {
        // The title and icon depend only on hasPassword; the row has no value text.
        if (userProfile.hasPassword) {
            binding.passwordTitle.setText(getString(R.string.change_pass));
            binding.passwordAction.setImageResource(R.drawable.ic_plus);
        } else {
            binding.passwordTitle.setText(getString(R.string.add_pass));
            binding.passwordAction.setImageResource(R.drawable.ic_ad_pass);
        }
    }

    @Override
    public void onDestroy() {
        // Event subscriptions are cancelled before the framework destroys the fragment, so no
        // event handler runs against a destroyed screen.
        compositeEventJob.cancelAll();
        super.onDestroy();
    }

    @Override
    public void onNotificationsChanged(NewNotificationWrapper messages, int type) {

        // Notifications can arrive while the fragment is detached, so nothing is done unless it is
        // added. Only types 1, 2 and 3 change the badge.
        if (!isAdded()) return;
        if (type == 1 || type == 2 || type == 3) {
            syncBadge();
        }
    }

    private void syncBadge() {
        // Counts unseen messages for the current account id. Any non-zero count shows the badge on
        // both the account layout and the settings holder, so whichever one is visible agrees.
        LocalDataSource dataSource = repository.dbRepository;
        int userId = commonServiceProxy.getAccountInfo().id;
        int newMessages = ((DbRepository) dataSource).countUnseen(userId);
        if (newMessages != 0) {
            binding.messagesBadge.setVisibility(View.VISIBLE);
            profileViewHolder.binding.messagesBadge.setVisibility(View.VISIBLE);
        } else {
            binding.messagesBadge.setVisibility(View.GONE);
            profileViewHolder.binding.messagesBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // The profile image listener is removed here and re-added in onResume, so the host never
        // holds it while the screen is paused.
        super.onPause();

        ((BookDetailsHost) mActivity).removeProfileImageListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A resume assumes the header image is shown again, matching the state a later
        // onOffsetChanged will test against.
        isShowImg = true;
        ((BookDetailsHost) mActivity).addProfileImageListener(listener);

        // The scroll is restored on a later pass of the main looper rather than inside onResume.
        new Handler().post(this::restoreScroll);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered for database notifications only between onStart and onStop.
        // onStop removes it only if it is still in the listener list.
        repository.dbRepository.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        DbRepository dbRepository = repository.dbRepository;
        if (dbRepository.listeners.contains(this)) {
            dbRepository.listeners.remove(this);
        }
    }

    private void restoreScroll() {
        // A zero value, set by offset changes, resets and events, scrolls the app bar back to the
        // top. Any other value restores the nested scroll position.
        if (scrollValue == 0) {
            binding.appBar.scrollTo(0, 0);
        } else {
            binding.scrollView.scrollTo(0, scrollValue);
        }
    }

    @Override
    public boolean isActionBarVisible() {
        return false;
    }

    @Override
    public boolean showBackButton() {
        return false;
    }

    @Override
    public int getFragmentID() {
        return 1010;
    }

    @Override
    public CharSequence getAnalyticPageName() {
        return mActivity.getResources().getString(R.string.analytic_account);
    }

    @Override
    public CharSequence getFragmentTitle() {
        // When signed in, the title is the nickname as stored, which may be empty. Otherwise it is
        // the same string used as the analytics page name.
        if (SubscriptionChecker.isLoggedIn()) {
            AccountInfo profile = commonServiceProxy.getAccountInfo();
            return profile.nickname;
        } else
            return mActivity.getResources().getString(R.string.analytic_account);
    }

    @Override
    public CharSequence getFragmentSubTitle() {
        return null;
    }

    @Override
    public void resetState(boolean animate) {
        // Runs the same way for either value of animate: the app bar expands without animation and
        // the content returns to the top. Clearing scrollValue makes a later restoreScroll agree
        // with that.
        scrollValue = 0;
        binding.appBar.setExpanded(true, false);
        binding.scrollView.scrollTo(0, 0);
    }

    @Override
    public void syncTheme(AppTheme currentTheme) {
        // Recolours every row, icon, divider and switch from the given theme, then forwards the
        // theme to the settings holder so both layouts match.
        rootView.setBackgroundColor(currentTheme.getBackgroundColor(mActivity));

        binding.header.setBackground(currentTheme.getHeaderBackground(mActivity));
        binding.headerOverlay.setAlpha(currentTheme.getHeaderAlpha());
        binding.chargeButton.setBackground(currentTheme.getChargeButtonBackground(mActivity));
        binding.chargeButton.setProgressBarColor(currentTheme.getProgressBarColor(mActivity));
        binding.chargeButton.setTextColor(currentTheme.getChargeButtonTextColor(mActivity));

        binding.firstSectionSpacer.setBackgroundColor(currentTheme.getSectionSpacerColor(mActivity));
        binding.secondSectionSpacer.setBackgroundColor(currentTheme.getSectionSpacerColor(mActivity));
        binding.thirdSectionSpacer.setBackgroundColor(currentTheme.getSectionSpacerColor(mActivity));
        binding.fourthSectionSpacer.setBackgroundColor(currentTheme.getSectionSpacerColor(mActivity));

        binding.phoneRow.setBackground(currentTheme.getRowBackground(mActivity));
        binding.phoneIcon.setColorFilter(currentTheme.getRowIconColor(mActivity));
        binding.phoneTitle.setTextColor(currentTheme.getRowTitleColor(mActivity));
        binding.phoneValue.setTextColor(currentTheme.getRowValueColor(mActivity));
        binding.phoneAction.setColorFilter(currentTheme.getActionIconColor(mActivity));

        binding.emailRow.setBackground(currentTheme.getRowBackground(mActivity));
        binding.emailIcon.setColorFilter(currentTheme.getRowIconColor(mActivity));
        binding.emailTitle.setTextColor(currentTheme.getRowTitleColor(mActivity));
        binding.emailValue.setTextColor(currentTheme.getRowValueColor(mActivity));
        binding.emailAction.setColorFilter(currentTheme.getActionIconColor(mActivity));

        binding.nicknameRow.setBackground(currentTheme.getRowBackground(mActivity));
        binding.nicknameIcon.setColorFilter(currentTheme.getRowIconColor(mActivity));
        binding.nicknameTitle.setTextColor(currentTheme.getRowTitleColor(mActivity));
        binding.nicknameValue.setTextColor(currentTheme.getRowValueColor(mActivity));
        binding.nicknameAction.setColorFilter(currentTheme.getActionIconColor(mActivity));

        binding.passwordRow.setBackground(currentTheme.getRowBackground(mActivity));
        binding.passwordIcon.setColorFilter(currentTheme.getRowIconColor(mActivity));
        binding.passwordTitle.setTextColor(currentTheme.getRowTitleColor(mActivity));
        binding.passwordAction.setColorFilter(currentTheme.getActionIconColor(mActivity));

        binding.deviceManagementRow.setBackground(currentTheme.getRowBackground(mActivity));
        binding.deviceManagementIcon.setColorFilter(currentTheme.getRowIconColor(mActivity));
        binding.deviceManagementTitle.setTextColor(currentTheme.getRowTitleColor(mActivity));
        binding.deviceManagementAction.setColorFilter(currentTheme.getActionIconColor(mActivity));

        binding.detailRow.setBackground(currentTheme.getRowBackground(mActivity));
        binding.detailRowIcon.setColorFilter(currentTheme.getRowIconColor(mActivity));
        binding.detailRowTitle.setTextColor(currentTheme.getRowTitleColor(mActivity));
        binding.detailRowSubtitle.setTextColor(currentTheme.getRowTitleColor(mActivity));
        binding.detailRowAction.setColorFilter(currentTheme.getActionIconColor(mActivity));

        binding.inkReaderRow.setBackground(currentTheme.getRowBackground(mActivity));
        binding.inkReaderIcon.setColorFilter(currentTheme.getRowIconColor(mActivity));
        binding.inkReaderTitle.setTextColor(currentTheme.getRowTitleColor(mActivity));

        binding.studyBarRow.setBackground(currentTheme.getRowBackground(mActivity));
        binding.studyBarIcon.setColorFilter(currentTheme.getRowIconColor(mActivity));
        binding.studyBarTitle.setTextColor(currentTheme.getRowTitleColor(mActivity));

        binding.debugRow.setBackground(currentTheme.getRowBackground(mActivity));
        binding.debugIcon.setColorFilter(currentTheme.getRowIconColor(mActivity));
        binding.debugTitle.setTextColor(currentTheme.getRowTitleColor(mActivity));
        binding.debugAction.setColorFilter(currentTheme.getActionIconColor(mActivity));

        binding.restrictedRow.setBackground(currentTheme.getRowBackground(mActivity));
        binding.restrictedIcon.setColorFilter(currentTheme.getRowIconColor(mActivity));
        binding.restrictedTitle.setTextColor(currentTheme.getRowTitleColor(mActivity));
        binding.restrictedValue.setTextColor(currentTheme.getRowValueColor(mActivity));
        binding.restrictedAction.setColorFilter(currentTheme.getActionIconColor(mActivity));

        binding.versionRow.setBackground(currentTheme.getRowBackground(mActivity));
        binding.versionIcon.setColorFilter(currentTheme.getRowIconColor(mActivity));
        binding.versionTitle.setTextColor(currentTheme.getRowTitleColor(mActivity));
        binding.versionValue.setTextColor(currentTheme.getRowValueColor(mActivity));
        binding.versionAction.setColorFilter(currentTheme.getActionIconColor(mActivity));

        binding.firstLinkRow.setBackground(currentTheme.getRowBackground(mActivity));
        binding.firstLinkIcon.setColorFilter(currentTheme.getRowIconColor(mActivity));
        binding.firstLinkTitle.setTextColor(currentTheme.getRowTitleColor(mActivity));
        binding.firstLinkAction.setColorFilter(currentTheme.getActionIconColor(mActivity));

        binding.secondLinkRow.setBackground(currentTheme.getRowBackground(mActivity));
        binding.secondLinkIcon.setColorFilter(currentTheme.getRowIconColor(mActivity));
        binding.secondLinkTitle.setTextColor(currentTheme.getRowTitleColor(mActivity));
        binding.secondLinkAction.setColorFilter(currentTheme.getActionIconColor(mActivity));

        binding.thirdLinkRow.setBackground(currentTheme.getRowBackground(mActivity));
        binding.thirdLinkIcon.setColorFilter(currentTheme.getRowIconColor(mActivity));
        binding.thirdLinkTitle.setTextColor(currentTheme.getRowTitleColor(mActivity));
        binding.thirdLinkAction.setColorFilter(currentTheme.getActionIconColor(mActivity));

        binding.themeRow.setBackground(currentTheme.getRowBackground(mActivity));
        binding.backgroundImageButton.setColorFilter(currentTheme.getRowIconColor(mActivity));

        binding.backgroundColorButton.setColorFilter(currentTheme.getRowIconColor(mActivity));

        binding.themeButton.setColorFilter(currentTheme.getRowIconColor(mActivity));

        binding.firstDivider.setBackground(currentTheme.getDividerBackground(mActivity));
        binding.secondDivider.setBackground(currentTheme.getDividerBackground(mActivity));
        binding.thirdDivider.setBackground(currentTheme.getDividerBackground(mActivity));
        binding.fourthDivider.setBackground(currentTheme.getDividerBackground(mActivity));
        binding.themeDivider.setBackground(currentTheme.getDividerBackground(mActivity));
        binding.fifthDivider.setBackground(currentTheme.getDividerBackground(mActivity));
        binding.deviceManagementDivider.setBackground(currentTheme.getDividerBackground(mActivity));
        binding.restrictedDivider.setBackground(currentTheme.getDividerBackground(mActivity));
        binding.sixthDivider.setBackground(currentTheme.getDividerBackground(mActivity));
        binding.seventhDivider.setBackground(currentTheme.getDividerBackground(mActivity));
        binding.themeLayout.applyThemeIcons(mActivity);

        profileViewHolder.applyTheme(currentTheme);

        // Both switches share one style built from the theme, with the accent and secondary accent
        // set to the same colour.
        ThemeStyle themeStyle = SwitchButton.createThemeStyle(getContext(), currentTheme);
        themeStyle.accentColor = (currentTheme.getSwitchAccentColor(getContext()));
        themeStyle.secondaryAccentColor = (currentTheme.getSwitchAccentColor(getContext()));
        themeStyle.baseColor = (currentTheme.getSwitchBaseColor(getContext()));
        binding.inkReaderSwitch.applyThemeStyle(themeStyle);
        binding.studyBarSwitch.applyThemeStyle(themeStyle);

        // The status bar colour is taken from ThemeProvider's current theme, not from the
        // currentTheme argument.
        ThemeProvider.setStatusBarColor(mActivity, getStatusBarColor(ThemeProvider.getCurrentTheme()));
    }

    @Override
    public void inVisibleView() {
        // Called through the animation delegate role; hides the small profile image, keeping its
        // space, while the big cover dialog animates.
        binding.profileImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void visibleView() {
        binding.profileImage.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the given URI for the current account with both force flags set, so the avatar is
     * reloaded even if an image is already shown.
     */
    public void updateProfileAvatar(String imageURI) {
        AccountInfo profile = commonServiceProxy.getAccountInfo();
        binding.profileImage.circleImageView.loadImage(imageURI, profile.id, profile.nickname, true, true, null);
    }

    private void setProfileImageState(boolean forceSetProfileImage) {
        // Passing null makes the two-argument version read the account info itself.
        setProfileImageState(null, forceSetProfileImage);
    }

    private void setProfileImageState(AccountInfo userProfile, boolean forceSetProfileImage) {
        if (userProfile == null)
            userProfile = commonServiceProxy.getAccountInfo();
        // An empty image URI is passed to the loader as an empty string; otherwise the thumbnail
        // URL is used. The account id and nickname are also passed to the loader, and the force
        // flag is used for both of the loader's flags.
        binding.profileImage.circleImageView.loadImage(AppUtils.isEmpty(userProfile.profileImageUri) ? "" : ScreenUtils.getThumbnailUrl(userProfile.profileImageUri), userProfile.id, userProfile.nickname, forceSetProfileImage, forceSetProfileImage, null);
        final AccountInfo profile = userProfile;
        // The click handler captures this profile snapshot, so it opens the cover for the account
        // as it was when the image was last bound.
        binding.profileImage.setOnClickListener(v -> openBigCover(profile, v));

        binding.profileImage.setOnLongClickListener(this::onProfileImageLongClick);
    }

    private void startGiftProgress() {
        binding.giftButton.setVisibility(View.GONE);
        binding.giftProgress.setVisibility(View.VISIBLE);
    }

    private void finishGiftProgress() {
        binding.giftButton.setVisibility(View.VISIBLE);
        binding.giftProgress.setVisibility(View.GONE);
    }

    private void startLoadingForChargeUrl() {
        binding.chargeButton.showLoading();
    }

    private void finishLoadingForChargeUrl() {
        binding.chargeButton.hideLoading();
    }

    private void clearBookCoverCache() {
        repository.coverCache.covers.clear();
    }

    private void invalidateProfileImageInDifferentSizes() {
        // Reloads both the thumbnail and the resized image with disk caching off, so each load
        // fetches the image again instead of reading a cached copy.
        AccountInfo profile = commonServiceProxy.getAccountInfo();

        // small
        RequestBuilder<android.graphics.Bitmap> smallImageSize = Glide.with(mActivity).asBitmap();
        smallImageSize.load(
                ScreenUtils.getThumbnailUrl(profile.profileImageUri))
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(smallTarget);
        // big
        RequestBuilder<android.graphics.Bitmap> fullImageSize = Glide.with(mActivity).asBitmap();
        // Uses the same resize arguments as openBigCover, so the preloaded large image uses the
        // same resized URL as the big cover dialog.
        fullImageSize.load(
                SubscriptionChecker.getResizedImageUrl(0, 800, profile.profileImageUri))
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(bigTarget);
    }

    private void openBigCover(AccountInfo user, View view) {
        BigCoverDialogFragment bigCoverDialogFragment = new BigCoverDialogFragment();
        bigCoverDialogFragment.setAnimationDelegate(this);
        // The dialog receives the thumbnail URL, the resized URL and the on-screen location of the
        // profile image, and uses this fragment as its animation delegate.
        bigCoverDialogFragment.setBundleArguments(ScreenUtils.getThumbnailUrl(user.profileImageUri), SubscriptionChecker.getResizedImageUrl(0, 800, user.profileImageUri), DensityUtils.locationOf(binding.profileImage), true, true);
        bigCoverDialogFragment.show(mActivity.getSupportFragmentManager(), getResources().getString(R.string.big_book_tag));
    }

    private boolean onProfileImageLongClick(View v) {
        // A long press behaves like a tap and opens the big cover. Returning false means the long
        // click is not reported as consumed.
        binding.profileImage.callOnClick();

        return false;
    }

    private void clearDatabase() {
        // Runs on the io scheduler from clearOwnedBooks, so it must not touch views.
        repository.dbRepository.deleteOwnedBooks();
    }

    private void finishClearOwnedBooks() {
        // The cover cache and the study bar are emptied only after the database delete has
        // finished, so neither is refilled from stale rows.
        clearBookCoverCache();
        emptyStudyBar();
        mActivity.stopProgress();
    }

    // Clears the owned books on a background scheduler and finishes on the main thread.
    @SuppressLint("CheckResult")
    private void clearOwnedBooks() {
        mActivity.startProgress(false, null);

        // The clear runs on a background scheduler; finishClearOwnedBooks, and with it
        // stopProgress, runs on the main thread after deleteOwnedBooks returns.
        Completable.fromAction(this::clearDatabase)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::finishClearOwnedBooks, Analytics::logError);
    }

    private void emptyStudyBar() {
        ((BookDetailsHost) mActivity).emptyStudyBar();
    }

    private void onAccountRefresh() {
        // Used by the delayed login handler: rebuilds the layout, refreshes the action bar, and
        // puts both the app bar and the content back at the top.
        refreshAccountLayout();
        mActivity.refreshActionBar();
        binding.appBar.setExpanded(true, false);
        binding.scrollView.scrollTo(0, 0);
    }

    /*## event bus event callbacks */
    private Unit onLoginEvent(LoginEvent loginEvent) {
        // The flag is set even when the fragment is detached, so a later view creation still
        // consumes it through showLoginView.
        isLogin = true;
        if (isAdded()) {
            // The refresh is delayed by 100 ms after the event instead of running immediately
            // inside it.
            new Handler().postDelayed(this::onAccountRefresh, 100);
            scrollValue = 0;
        }
        return null;
    }

    private Unit onLogoutEvent(LogoutEvent logoutEvent) {
        // The pending reset is dropped before the layout falls back to the settings container.
        isLogin = false;
        if (!isAdded()) return null;
        refreshAccountLayout();
        mActivity.refreshActionBar();
        scrollValue = 0;
        binding.appBar.scrollTo(0, 0);
        return null;
    }

    /**
     * Same steps as onAccountRefresh; it is reached from the user-change event and, from outside,
     * through callProfileRefreshed.
     */
    private void onProfileRefreshed() {
        refreshAccountLayout();
        mActivity.refreshActionBar();
        binding.appBar.setExpanded(true, false);
        binding.scrollView.scrollTo(0, 0);
    }

    private Unit onUserChanged(UserChangedEvent changeUserEvent) {
        // Marks a pending reset even when detached, then rebuilds after the same 100 ms delay used
        // for login.
        isLogin = true;
        if (!isAdded()) return null;
        new Handler().postDelayed(this::onProfileRefreshed, 100);
        scrollValue = 0;
        return null;
    }

    private Unit onProfileUpdate(UserInfoChangedEvent profileUpdateEvent) {
        if (!isAdded()) return null;
        // The account rows are refilled first, then the settings holder rebinds. The holder is
        // null-checked because events can arrive before onCreateView assigns it.
        fillContent(false);
        SettingsPageHolder profileViewHolder = this.profileViewHolder;
        if (profileViewHolder != null) {
            profileViewHolder.bindSettings();
        }
        return null;
    }

    private Unit onBalanceChanged(BalanceChangedEvent balanceChangedEvent) {

        if (!isAdded()) return null;
        fillContent(false);
        return null;
    }

    private Unit onPurchaseChanged(PurchaseChangedEvent purchaseChangedEvent) {
        if (!isAdded()) return null;
        fillContent(false);
        return null;
    }

    private Unit onBadgeChanged(BadgeChangedEvent badgeChangedEvent) {
        // Unlike the other handlers, this does not check isAdded; it dereferences binding and
        // profileViewHolder directly.
        syncBadge();
        return null;
    }


    private void loginForUpdate() {
        // Asks the API for a fresh profile. The callback object receives this fragment and handles
        // the result outside this class.
        repository.api.refreshUserProfile(new ProfileRefreshCallback(this, 4));
    }

    private void onReaderModeSwitched(SwitchButton compoundButton, boolean b) {
        toggleReaderCompatibleMode(b);
    }

    private void toggleReaderCompatibleMode(boolean b) {
        // The choice is stored in the shared preferences first, so it persists whether or not the
        // theme change below succeeds.
        PrefsUtils.putBoolean(prefs.sharedPreferences, "PREFS_IS_INK_READER_VALUE", b);

        // Enabling reader-compatible mode hides the theme picker and its divider and applies theme
        // 1. Disabling it shows them again and reapplies the picker's colours.
        binding.themeLayout.setVisibility(b ? View.GONE : View.VISIBLE);
        binding.themeDivider.setVisibility(b ? View.GONE : View.VISIBLE);

        if (b) {
            ThemeProvider.applyTheme(mActivity, 1, null);
        } else {
            binding.themeLayout.applyThemeColors(mActivity);
        }
    }

    private void onStudyBarSwitched(SwitchButton compoundButton, boolean b) {
        // One switch change updates four places in order: the activity setting, a
        // StudyBarVisibilityEvent for other screens, an analytics user property of "1" or "0", and
        // the application-wide user profile update.
        mActivity.setSettingStudyBarShow(b);
        eventFlowBus.post(new StudyBarVisibilityEvent(b));
        AnalyticsHolder.setUserProperty("readingDeskIsOn", b ? "1" : "0");
        MyBookApplication.getInstance().updateUserProfile();
    }

    private void onNestedScroll(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Records the view's own scrollY rather than the scrollY argument. The header image is
        // hidden without animation, and isShowImg is cleared so that the next qualifying offset
        // change grows it back.
        scrollValue = binding.scrollView.getScrollY();
        binding.headerImage.setVisibility(View.INVISIBLE);
        isShowImg = false;
    }

    private void onOffsetChanged(int verticalOffset, int totalScrollRange) {
        // Any app bar movement clears the saved scroll, so a later restoreScroll moves the app bar
        // to the top.
        scrollValue = 0;

        // With a total range of 600, the threshold is 200. Offset -100 gives 100, which is at most
        // 200, so this branch may grow the image. Offset -300 gives 300, which is neither at least
        // 600 nor at most 200, so the else branch may shrink it. Offset -600 is fully collapsed
        // and enters this branch, but neither inner test fires.
        if (Math.abs(verticalOffset) >= (totalScrollRange) || Math.abs(verticalOffset) <= (totalScrollRange - 400)) {

            // Within this branch, growing requires strictly less than range minus 400. Exactly at
            // the threshold, and when fully collapsed, nothing changes.
            if (Math.abs(verticalOffset) < (totalScrollRange - 400) && Math.abs(verticalOffset) >= 0) {
                // The image must be hidden and the flag clear. This is the state onNestedScroll
                // leaves, so a scroll back toward the top grows the image once over 200 ms.
                if (!isShowImg && binding.headerImage.getVisibility() == View.INVISIBLE) {
                    isShowImg = true;
                    Animation expandAnimation = new ScaleAnimation(
                            0.0f, 1.0f, // Start and end values for the X axis scaling
                            0.0f, 1.0f, // Start and end values for the Y axis scaling
                            Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                            Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
                    // Fill-after keeps the final scale once the animation ends. The listener gets
                    // mode 1 here and mode 0 for the shrink below.
                    expandAnimation.setFillAfter(true);
                    expandAnimation.setDuration(200);
                    expandAnimation.setAnimationListener(new HeaderImageAnimationListener(this, 1));
                    binding.headerImage.startAnimation(expandAnimation);
                }
            }

        } else {
            // Shrinks the image over 100 ms only if it is both flagged as shown and visible, so
            // repeated offsets in the mid range start just one animation.
            if (isShowImg && binding.headerImage.getVisibility() == View.VISIBLE) {
                isShowImg = false;
                Animation expandAnimation = new ScaleAnimation(
                        1.0f, 0.0f, // Start and end values for the X axis scaling
                        1.0f, 0.0f, // Start and end values for the Y axis scaling
                        Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                        Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
                expandAnimation.setFillAfter(true);
                expandAnimation.setDuration(100);
                expandAnimation.setAnimationListener(new HeaderImageAnimationListener(this, 0));
                binding.headerImage.startAnimation(expandAnimation);
            }
        }
    }

    private void setContentDescription() {
        // Sets the spoken descriptions that accessibility services read for the icon-only buttons
        // and the header image.
        binding.settingsButton.setContentDescription(getString(R.string.talk_back_settings));
        binding.headerImage.setContentDescription(getString(R.string.show_big_cover));

        binding.backgroundImageButton.setContentDescription(getString(R.string.talk_back_back_ground_image));
        binding.backgroundColorButton.setContentDescription(getString(R.string.talk_back_back_ground_color));
        binding.themeButton.setContentDescription(getString(R.string.talk_back_theme));
    }

    // Accessors for the account screen's handlers (AccountActions, LogoutClickListener and the
    // callbacks and listeners of this screen), which live outside the class.

    public static CancelableCallback giftCallbackOf(AccountFragment fragment) {
        return fragment.giftCallback;
    }

    public static void setGiftCallbackOf(AccountFragment fragment, CancelableCallback callback) {
        fragment.giftCallback = callback;
    }

    public static CancelableCallback chargeCallbackOf(AccountFragment fragment) {
        return fragment.chargeCallback;
    }

    public static void setChargeCallbackOf(AccountFragment fragment, CancelableCallback callback) {
        fragment.chargeCallback = callback;
    }

    public static PurchaseSource purchaseRepositoryOf(AccountFragment fragment) {
        return fragment.purchaseRepository;
    }

    public static void callStartGiftProgress(AccountFragment fragment) {
        fragment.startGiftProgress();
    }

    public static void callFinishGiftProgress(AccountFragment fragment) {
        fragment.finishGiftProgress();
    }

    public static void callStartChargeLoading(AccountFragment fragment) {
        fragment.startLoadingForChargeUrl();
    }

    public static void callFinishChargeLoading(AccountFragment fragment) {
        fragment.finishLoadingForChargeUrl();
    }

    /**
     * Setting this to true makes the next showLoginView post a reset to the top of the screen.
     */
    public static void setLoggedIn(AccountFragment fragment, boolean loggedIn) {
        fragment.isLogin = loggedIn;
    }

    public static void callClearOwnedBooks(AccountFragment fragment) {
        fragment.clearOwnedBooks();
    }

    public static void callProfileRefreshed(AccountFragment fragment) {
        fragment.onProfileRefreshed();
    }

    /**
     * Runs the header-image grow or shrink logic for an app bar offset and its total scroll range.
     */
    public static void callOffsetChanged(AccountFragment fragment, int verticalOffset, int totalScrollRange) {
        fragment.onOffsetChanged(verticalOffset, totalScrollRange);
    }

    public static View headerImageOf(AccountFragment fragment) {
        // Reads from binding, so this is valid only after onCreateView has run.
        return fragment.binding.headerImage;
    }
}

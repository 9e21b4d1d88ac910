/*
 * Drives a profile screen as an abstract fragment: it builds a list of rows for the current
 * ProfileState and answers the adapter's callbacks for values, toggles, badges, arrows and clicks.
 * render asks the subclass for the state through currentState, refreshes the ink-reader flag,
 * rebuilds the rows with submitRows and syncs the theme. Later changes, such as loading flags,
 * avatar uploads, theme changes and currency events, only call notifyRowsChanged, which redraws
 * the rows already submitted. Click handlers dispatch on enum ordinals, log an analytics event,
 * often check the network, and then hand off to the hosting activity, usually cast to
 * IMainActivity. A logout-cleanup flag in shared preferences blocks login and register and starts
 * one cleanup task per fragment instance.
 */
package ir.zennetro.mybook.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.zennetro.mybook.core.MyBookApplication
import ir.zennetro.mybook.dialogfragments.AddEmailDialogFragment
import ir.zennetro.mybook.dialogfragments.AddPhoneDialogFragment
import ir.zennetro.mybook.fragments.webViewsAnalytics.WebViewAnalyticsFragment
import ir.zennetro.mybook.iab.PurchaseRepository
import ir.zennetro.mybook.profile.ProfileListProvider
import ir.zennetro.presentation.components.ThemeLayout
import ir.quadebex.android.R
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus
import ir.privazo.generics.base.BaseFragment
import ir.privazo.register.RegisterActivity
import ir.privazo.repository.model.InkReaderStorage
import ir.privazo.repository.model.repo.PrivazoAppRepository
import ir.privazo.repository.model.shareprefs.CommonServiceProxy
import ir.privazo.repository.model.shareprefs.Prefs
import ir.privazo.repository.model.shareprefs.RestrictedUtiles
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.NoWhenBranchMatchedException
import kotlin.math.ceil
import kotlinx.coroutines.launch
import unnamed.AccountLoginState
import unnamed.ActionRow
import unnamed.AppUtils
import unnamed.Analytics
import unnamed.AnalyticsHolder
import unnamed.AppDispatchers
import unnamed.AppTheme
import unnamed.BannerRow
import unnamed.CancelableCallback
import unnamed.CompositeEventJob
import unnamed.DimenUtils
import unnamed.FileSizeFormatter
import unnamed.GenericRow
import unnamed.GiftCodeCallback
import unnamed.HeaderAction
import unnamed.IMainActivity
import unnamed.IdleAccountState
import unnamed.LoadedAccountState
import unnamed.LoadingAccountState
import unnamed.LoggedInHeaderRow
import unnamed.LoggedInHeaderState
import unnamed.LoggedOutHeaderRow
import unnamed.LogoutCleanupTask
import unnamed.LogoutConfirmListener
import unnamed.OpenUrlEvent
import unnamed.Destination
import unnamed.ScreenUtils
import unnamed.ProfileAdapter
import unnamed.ProfileAvatarViewModel
import unnamed.ProfileClickHandler
import unnamed.ProfileRow
import unnamed.ProfileRowDecoration
import unnamed.ProfileRowId
import unnamed.ProfileRowSpacing
import unnamed.ProfileRowType
import unnamed.ProfileRowsFactory
import unnamed.ProfileSectionFactory
import unnamed.ProfileState
import unnamed.PortionFormatter
import unnamed.PurchaseSource
import unnamed.PurchaseRequest
import unnamed.ReadingStatsUtils
import unnamed.RestrictedChangedEvent
import unnamed.SessionUtils
import unnamed.SettingsRowsFactory
import unnamed.SocialLink
import unnamed.PrefsUtils
import unnamed.SubscriptionRow
import unnamed.SubscriptionState
import unnamed.StudyBarVisibilityEvent
import unnamed.ThemeMenuListener
import unnamed.ThemeProvider
import unnamed.TitleRow
import unnamed.ToggleRow
import unnamed.Toaster
import unnamed.UpdateCheckCallback
import unnamed.ValueRow

/**
 * Subclasses must supply currentState and can override accountLoginState, fillContent, render,
 * submitRows and the two onScreen click hooks to add their own rows and header actions.
 */
abstract class BaseProfileFragment : BaseFragment(), ThemeMenuListener {

    @JvmField var chargeCallback: CancelableCallback? = null
    @Inject
    lateinit var commonServiceProxy: CommonServiceProxy
    @Inject
    lateinit var eventFlowBus: EventFlowBus
    /**
     * Holds the callback of a gift-code purchase in flight; while it is set and not cancelled,
     * another tap on the gift header action cancels it instead of starting a new purchase.
     */
    private var giftCallback: CancelableCallback? = null
    /**
     * giftLoading and walletLoading are copied into every LoggedInHeaderState; the start and
     * finish methods below set them and redraw the rows.
     */
    var giftLoading = false
    var inkReaderOn = false
    @Inject
    lateinit var inkReaderStorage: InkReaderStorage
    /**
     * One-shot flag: loggedInHeaderState reads it into the header state and resets it, so only the
     * next header bind sees a pending avatar reload.
     */
    var invalidateAvatar = false
    @Inject
    lateinit var prefs: Prefs
    @Inject
    lateinit var profileListProvider: ProfileListProvider
    /**
     * Not injected; onCreate builds a PurchaseRepository here, and the gift-code path casts it
     * back to that class, so it must not be touched before onCreate.
     */
    lateinit var purchaseRepository: PurchaseSource
    @Inject
    lateinit var repository: PrivazoAppRepository
    @Inject
    lateinit var restrictedUtiles: RestrictedUtiles
    /**
     * Non-null only between setupRowList and onDestroyView; notifyRowsChanged does nothing while
     * it is null.
     */
    private var rowList: RecyclerView? = null
    var subscriptionLoading = false
    var unseenNotifications = false
    var walletLoading = false
    /**
     * Collects the event-bus subscriptions made in onCreate so onDestroy can cancel them together.
     */
    val compositeEventJob = CompositeEventJob()
    /**
     * Click paths reach this fragment again through handler.fragment, so its fields and activity
     * are read from there.
     */
    val handler = ProfileClickHandler(this)
    /**
     * Scoped to the activity through activityViewModels, so an uploaded avatar outlives a
     * recreation of this fragment within the same activity.
     */
    private val profileAvatarViewModel: ProfileAvatarViewModel by activityViewModels()
    val profileAdapter = ProfileAdapter(this)
    /**
     * Replaced by currentState on each render; submitRows picks the row layout from its ordinal.
     */
    var state: ProfileState = ProfileState.LOGGED_OUT
    var avatarVisible = true
    /**
     * Guards finishLogoutCleanupIfNeeded so that only the first caller on this instance that finds
     * the pending flag launches the cleanup task.
     */
    @JvmField val logoutCleanupObserverRegistered = AtomicBoolean(false)

    /**
     * Called by render and by the connected-devices click to decide which rows and which analytics
     * event apply.
     */
    abstract fun currentState(): ProfileState

    /**
     * The default idle state makes subscriptionStateFor read the remaining subscription time from
     * the cached account info instead of a loaded profile.
     */
    open fun accountLoginState(): AccountLoginState = IdleAccountState

    override fun arrowFor(row: ValueRow): Int = R.drawable.ic_arrow_left_black

    /**
     * Returning 0 means the row shows no arrow drawable.
     */
    override fun arrowFor(row: GenericRow): Int =
        if (row.hasArrow) R.drawable.ic_arrow_left_black else 0

    /**
     * Runs from onCreate and from every render. The shared-preference flag says a logout still
     * needs cleaning up, and compareAndSet lets only one call per instance pass. That call shows
     * the activity progress and runs LogoutCleanupTask on the IO dispatcher within the fragment's
     * lifecycle scope.
     */
    fun finishLogoutCleanupIfNeeded() {
        if (!prefs.sharedPreferences.getBoolean("PREFS_LOGOUT_CLEANUP_PENDING", false)) return
        if (!logoutCleanupObserverRegistered.compareAndSet(false, true)) return
        mActivity.startProgress()
        lifecycleScope.launch(
            AppDispatchers.io,
            block = LogoutCleanupTask(this, null),
        )
    }

    /**
     * Mirrors the ink-reader setting from storage into preferences before rows are built. render
     * passes false; a true argument also marks the avatar for reload on the next header bind.
     */
    open fun fillContent(calledFromOnStart: Boolean) {
        inkReaderOn = inkReaderStorage.isEnabled()
        PrefsUtils.putBoolean(prefs.sharedPreferences, "PREFS_IS_INK_READER_VALUE", inkReaderOn)
        if (calledFromOnStart) invalidateAvatar = true
    }

    /**
     * Clears the gift-code spinner flag and redraws, pairing with startGiftProgress.
     */
    fun finishGiftProgress() {
        giftLoading = false
        notifyRowsChanged()
    }

    /**
     * Clears the wallet spinner flag set by startLoadingForChargeUrl and redraws.
     */
    fun finishLoadingForChargeUrl() {
        walletLoading = false
        notifyRowsChanged()
    }

    /**
     * Only the update-version row can carry a badge, and only while the new-update preference is
     * set.
     */
    override fun hasBadge(row: ValueRow): Boolean =
        row.id == ProfileRowId.UPDATE_VERSION &&
            prefs.sharedPreferences.getBoolean("PREFS_NEW_UPDATE_AVAILABLE", false)

    override fun hasUnseenNotifications(): Boolean = unseenNotifications

    /**
     * Dropping the uploaded avatar makes the next header fall back to the account's profile image,
     * with a reload flagged.
     */
    fun invalidateAvatar() {
        profileAvatarViewModel.uploadedAvatar = null
        invalidateAvatar = true
        notifyRowsChanged()
    }

    // Switch rows are matched by the ordinal of their row id.
    override fun isChecked(row: ToggleRow): Boolean =
        when (row.id.ordinal) {
            31 -> inkReaderOn
            32 -> mActivity.shouldShowStudyBar()
            else -> false
        }

    fun isLoggedIn(): Boolean = SessionUtils.isLoggedIn()

    /**
     * Builds the logged-in header from cached account info, the wallet balance, a gift-code label
     * with an arrow icon, the avatar and the current loading flags.
     */
    override fun loggedInHeaderState(): LoggedInHeaderState {
        val account = commonServiceProxy.getAccountInfo()
        // The reload flag is consumed here, so a second bind without a new invalidation gets
        // false.
        val invalidate = invalidateAvatar
        invalidateAvatar = false
        val viewModel = profileAvatarViewModel
        // An uploaded avatar is only kept while it belongs to the current user.
        val uploadedAvatar = viewModel.uploadedAvatar?.takeIf { it.first == account.id }
        // Writing the filtered value back clears an avatar uploaded by another user: a stored pair
        // (7, url) with a current account id of 9 becomes null, and the header then uses
        // account.profileImageUri.
        viewModel.uploadedAvatar = uploadedAvatar
        val uploadedUri = uploadedAvatar?.second as String?
        val nickname = if (account.hasNickname) account.nickname else null
        val balance = walletBalance()
        val giftCode = DimenUtils.textWithIcon(
            mActivity,
            mActivity.resources.getString(R.string.gift_code),
            ContextCompat.getDrawable(mActivity, R.drawable.ic_arrow_left_white),
        )
        val imageUri = uploadedUri ?: account.profileImageUri
        // An empty image URI yields an empty avatar string; any other URI is turned into a
        // thumbnail URL.
        val avatarUri = if (AppUtils.isEmpty(imageUri)) "" else ScreenUtils.getThumbnailUrl(imageUri)
        return LoggedInHeaderState(
            nickname,
            account.phone,
            account.email,
            balance,
            giftCode,
            avatarUri,
            account.id,
            account.nickname,
            invalidate,
            avatarVisible,
            giftLoading,
            walletLoading,
        )
    }

    /**
     * The 1 or 0 result is sent as the "status" analytics parameter by several row clicks.
     */
    fun loginType(): Int = if (isLoggedIn()) 1 else 0

    @SuppressLint("NotifyDataSetChanged")
    fun notifyRowsChanged() {
        val list = rowList ?: return
        // The redraw is posted to the list's message queue and skipped if the view was destroyed
        // or replaced before it runs, because rowList no longer refers to the same instance.
        list.post {
            if (rowList == list) {
                profileAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Logs the banner's analytics event only when it is non-blank, sending the account id with -1
     * mapped to 0, and then opens the banner's destination if it has one.
     */
    override fun onBannerClick(row: BannerRow) {
        row.analyticsEvent
            ?.takeUnless { it.isBlank() }
            ?.let { eventName ->
                val id = commonServiceProxy.getAccountInfo().id
                val userId = id.takeIf { it != -1 } ?: 0
                Analytics.tracker?.logEvent(Bundle().apply { putInt("user_id", userId) }, eventName)
            }
        row.destination?.let { mActivity.actOnBoxClicked(it) }
    }

    /**
     * The ink-reader switch stores the value, applies theme 1 when switched on and rebuilds the
     * rows, since the settings rows depend on the flag. The study-bar switch updates the activity
     * setting, posts a visibility event, sets a user property and updates the user profile.
     */
    override fun onCheckedChange(row: ToggleRow, checked: Boolean) {
        when (row.id.ordinal) {
            31 -> {
                inkReaderOn = checked
                PrefsUtils.putBoolean(prefs.sharedPreferences, "PREFS_IS_INK_READER_VALUE", checked)
                if (checked) ThemeProvider.applyTheme(mActivity, 1, null)
                // Rebuilds rows rather than only redrawing, because SettingsRowsFactory receives
                // inkReaderOn when the list is built.
                submitRows()
            }
            32 -> {
                Analytics.tracker?.logEvent(
                    Bundle().apply { putBoolean("action_type", checked) },
                    "pf_settings_reading_desk",
                )
                mActivity.setSettingStudyBarShow(checked)
                eventFlowBus.postSticky(StudyBarVisibilityEvent(checked))
                AnalyticsHolder.setUserProperty("readingDeskIsOn", if (checked) "1" else "0")
                MyBookApplication.getInstance().updateUserProfile()
            }
        }
    }

    /**
     * The theme LiveData is observed with the fragment as owner, and the currency-change
     * subscription lives until onDestroy; both only trigger a redraw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeProvider.getThemeLiveData().observe(this) { notifyRowsChanged() }
        // A new currency choice shows in the currency row.
        compositeEventJob.add(eventFlowBus.subscribe(RestrictedChangedEvent::class.java).collect { notifyRowsChanged() })
        // Created before the cleanup check so that any later purchase path finds the lateinit
        // field set.
        purchaseRepository = PurchaseRepository(mActivity, repository)
        finishLogoutCleanupIfNeeded()
    }

    /**
     * Both purchase callbacks are cancelled before the references are dropped, and the bus
     * collectors are stopped before the base class is torn down.
     */
    override fun onDestroy() {
        chargeCallback?.cancel()
        giftCallback?.cancel()
        chargeCallback = null
        giftCallback = null
        compositeEventJob.cancelAll()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Clearing the list first makes any redraw still posted to the old view skip its notify.
        rowList = null
        super.onDestroyView()
    }

    /**
     * Same handling as banner clicks: an optional non-blank analytics event with the user id,
     * where -1 becomes 0, then the optional destination.
     */
    override fun onGenericClick(row: GenericRow) {
        row.analyticsEvent
            ?.takeUnless { it.isBlank() }
            ?.let { eventName ->
                val id = commonServiceProxy.getAccountInfo().id
                val userId = id.takeIf { it != -1 } ?: 0
                Analytics.tracker?.logEvent(Bundle().apply { putInt("user_id", userId) }, eventName)
            }
        row.destination?.let { mActivity.actOnBoxClicked(it) }
    }

    /**
     * Dispatches on the HeaderAction ordinal. Ordinals 2 and 3 go to the subclass hook, and the
     * wallet and account actions share handlers with the matching rows.
     */
    override fun onHeaderClick(action: HeaderAction, view: View) {
        when (action.ordinal) {
            0 -> {
                Analytics.tracker?.logEvent(null, "pf_click_contactus_top_icon")
                handler.onContactUsClick()
            }
            1 -> {
                Analytics.tracker?.logEvent(null, "pf_click_notifications")
                (handler.fragment.mActivity as IMainActivity).startMyNotificationFragment()
            }
            2, 3 -> onScreenHeaderClick(action, view)
            4 -> handler.onAccountActionClick()
            5 -> handler.onWalletClick()
            // Gift-code purchase: a tap while a callback is active cancels it; otherwise the
            // network and login state are checked, the spinner starts, and buyBook runs with a new
            // GiftCodeCallback that is stored for cancellation.
            6 -> {
                Analytics.tracker?.logEvent(Bundle().apply { putString("type", "code") }, "pf_click_charge")
                val fragment = handler.fragment
                val currentCallback = fragment.giftCallback
                if (currentCallback != null && !currentCallback.isCanceled) {
                    currentCallback.cancel()
                    return
                }
                if (!SessionUtils.isNetworkAvailable()) {
                    fragment.mActivity.showNoConnectionWarningToast()
                    return
                }
                // A logged-out user gets no feedback here, and the spinner is never started.
                if (!SessionUtils.isLoggedIn()) return
                fragment.startGiftProgress()
                val callback = GiftCodeCallback(fragment, 0)
                fragment.giftCallback = callback
                val purchaseProvider = fragment.purchaseRepository
                val iabProviderMissing = !(fragment.mActivity as IMainActivity).isIabProviderInstalled()
                // The currency choice and the current theme id travel with the purchase request,
                // together with whether the activity reports the in-app billing provider as
                // missing.
                val isToman = fragment.restrictedUtiles.isCurrencyInToman()
                val themeId = ThemeProvider.getCurrentTheme().id()
                val request = PurchaseRequest("", 0, -1, null, iabProviderMissing, isToman, themeId)
                (purchaseProvider as PurchaseRepository).buyBook(request, true, callback)
            }
            7 -> {
                val fragment = handler.fragment
                // Login and register taps are ignored while a logout cleanup is pending, so a new
                // session cannot start during cleanup.
                if (fragment.prefs.sharedPreferences.getBoolean("PREFS_LOGOUT_CLEANUP_PENDING", false)) return
                Analytics.tracker?.logEvent(null, "pf_click_login_button")
                (fragment.mActivity as IMainActivity).startRegisterActivity(false)
            }
            8 -> {
                val fragment = handler.fragment
                if (fragment.prefs.sharedPreferences.getBoolean("PREFS_LOGOUT_CLEANUP_PENDING", false)) return
                Analytics.tracker?.logEvent(null, "pf_click_register_button")
                (fragment.mActivity as IMainActivity).startRegisterActivity(true)
            }
        }
    }

    // Rows are matched by the ordinal of their row id.
    override fun onRowClick(row: ProfileRow) {
        // Ordinals not matched here fall through to onScreenRowClick, so subclasses only see rows
        // this class does not handle.
        when (row.id.ordinal) {
            3 -> {
                val fragment: Fragment = handler.fragment
                try {
                    // The debug panel activity is looked up by name at runtime; when the class is
                    // absent from the build, the ClassNotFoundException is only logged and nothing
                    // opens.
                    val debugPanelClass = Class.forName("ir.zennetro.mybook.debugpanel.DebugPanelActivity")
                    val intent = Intent(fragment.requireContext(), debugPanelClass)
                    fragment.requireContext().startActivity(intent)
                } catch (error: ClassNotFoundException) {
                    Analytics.logError(error)
                }
            }
            5 -> handler.onWalletClick()
            6 -> {
                Analytics.tracker?.logEvent(null, "pf_click_rooyesh")
                val fragment = handler.fragment
                if (!SessionUtils.isNetworkAvailable()) {
                    fragment.mActivity.showNoConnectionWarningToast()
                    return
                }
                val coreUrls = fragment.commonServiceProxy.getCoreUrls()
                val url = SessionUtils.buildUrl(
                    coreUrls.rooyeshWebview,
                    coreUrls.rooyeshUrl,
                    fragment.commonServiceProxy.getAuthToken(),
                    SessionUtils.getLanguage(),
                )
                // The core-URL flag chooses between an in-app web view fragment and posting an
                // OpenUrlEvent for the same built URL.
                if (coreUrls.rooyeshWebview) {
                    val webFragment = WebViewAnalyticsFragment()
                    webFragment.arguments = WebViewAnalyticsFragment.createArguments(url!!)
                    fragment.mActivity.startFragment(webFragment)
                } else {
                    fragment.eventFlowBus.post(OpenUrlEvent(url!!))
                }
            }
            7 -> {
                val mainActivity = handler.fragment.mActivity as IMainActivity
                // The core URLs are saved into preferences before the reading-stats web view
                // starts.
                ReadingStatsUtils.saveCoreUrls(mainActivity.getPref(), mainActivity.getCommonServiceProxy().getCoreUrls())
                Analytics.tracker?.logEvent(null, "pf_click_reading_report")
                mainActivity.startReadingStatsWebView()
            }
            8 -> {
                Analytics.tracker?.logEvent(null, "pf_click_following_podcasts")
                val fragment = handler.fragment
                fragment.commonServiceProxy.getCoreUrls().followingPublishersDestination?.let {
                    fragment.mActivity.actOnBoxClicked(it)
                }
            }
            10 -> {
                Analytics.tracker?.logEvent(null, "pf_click_invitation")
                val fragment = handler.fragment
                if (!SessionUtils.isNetworkAvailable()) {
                    fragment.mActivity.showNoConnectionWarningToast()
                    return
                }
                (fragment.mActivity as IMainActivity).startInvitationFragment()
            }
            11 -> {
                Analytics.tracker?.logEvent(null, "pf_click_transactions")
                val fragment = handler.fragment
                if (!SessionUtils.isNetworkAvailable()) {
                    fragment.mActivity.showNoConnectionWarningToast()
                    return
                }
                (fragment.mActivity as IMainActivity).startTransactionFragment()
            }
            12 -> {
                val fragment = handler.fragment
                val account = fragment.commonServiceProxy.getAccountInfo()
                val userId = account.id
                // Unlike the quote rows, this one logs its event before the network check, so
                // offline taps are counted too.
                Analytics.tracker?.logEvent(Bundle().apply { putInt("user_id", userId) }, "profile_myComments")
                if (!SessionUtils.isNetworkAvailable()) {
                    fragment.mActivity.showNoConnectionWarningToast()
                    return
                }
                // An account without a valid id gets a failure toast that asks the user to log in
                // again, instead of the comment screen.
                if (!account.hasValidAccountId()) {
                    Toaster.INSTANCE.showFailure(fragment.mActivity, fragment.resources.getString(R.string.login_again))
                    return
                }
                (fragment.mActivity as IMainActivity).startCommentFragment()
            }
            13 -> {
                Analytics.tracker?.logEvent(null, "pf_my_activity_click_quotes")
                val fragment = handler.fragment
                if (!SessionUtils.isNetworkAvailable()) {
                    fragment.mActivity.showNoConnectionWarningToast()
                    return
                }
                val account = fragment.commonServiceProxy.getAccountInfo()
                if (!account.hasValidAccountId()) {
                    Toaster.INSTANCE.showFailure(fragment.mActivity, fragment.resources.getString(R.string.login_again))
                    return
                }
                (fragment.mActivity as IMainActivity).startQuoteFragment(
                    1,
                    0,
                    account.id,
                    fragment.resources.getString(R.string.my_quotes),
                    true,
                )
            }
            14 -> {
                Analytics.tracker?.logEvent(null, "pf_my_activity_click_favorite_quotes")
                val fragment = handler.fragment
                if (!SessionUtils.isNetworkAvailable()) {
                    fragment.mActivity.showNoConnectionWarningToast()
                    return
                }
                val account = fragment.commonServiceProxy.getAccountInfo()
                if (!account.hasValidAccountId()) {
                    Toaster.INSTANCE.showFailure(fragment.mActivity, fragment.resources.getString(R.string.login_again))
                    return
                }
                (fragment.mActivity as IMainActivity).startQuoteFragment(
                    2,
                    account.id,
                    0,
                    fragment.resources.getString(R.string.profile_my_liked_quotes),
                    true,
                )
            }
            15 -> {
                Analytics.tracker?.logEvent(null, "pf_my_activity_click_wishlist")
                (handler.fragment.mActivity as IMainActivity).goToBookmarkedBooks()
            }
            16 -> {
                Analytics.tracker?.logEvent(null, "pf_account_info_click_favorite_categories")
                val fragment = handler.fragment
                if (!SessionUtils.isNetworkAvailable()) {
                    fragment.mActivity.showNoConnectionWarningToast()
                    return
                }
                (fragment.mActivity as IMainActivity).showGenreSelection(false)
            }
            17 -> {
                Analytics.tracker?.logEvent(null, "pf_account_info_click_phone")
                val fragment = handler.fragment
                if (!SessionUtils.isNetworkAvailable()) {
                    fragment.mActivity.showNoConnectionWarningToast()
                    return
                }
                val account = fragment.commonServiceProxy.getAccountInfo()
                val dialog = AddPhoneDialogFragment()
                // An empty phone opens the dialog with -1 and no flag; otherwise it uses -2 and
                // tells the dialog whether an email is also on file.
                if (AppUtils.isEmpty(account.phone)) {
                    dialog.setBundleArgument(-1, account.phone, null)
                } else {
                    dialog.setBundleArgument(-2, account.phone, !AppUtils.isEmpty(account.email))
                }
                dialog.show(fragment.mActivity.supportFragmentManager, "")
            }
            18 -> {
                Analytics.tracker?.logEvent(null, "pf_account_info_click_email")
                val fragment = handler.fragment
                if (!SessionUtils.isNetworkAvailable()) {
                    fragment.mActivity.showNoConnectionWarningToast()
                    return
                }
                val account = fragment.commonServiceProxy.getAccountInfo()
                val dialog = AddEmailDialogFragment()
                // The email row mirrors the phone row: -1 when empty, else -2 plus whether a phone
                // number exists.
                if (AppUtils.isEmpty(account.email)) {
                    dialog.setBundleArgument(-1, account.email)
                } else {
                    dialog.setBundleArgument(-2, account.email, !AppUtils.isEmpty(account.phone))
                }
                dialog.show(fragment.mActivity.supportFragmentManager, "")
            }
            19 -> {
                Analytics.tracker?.logEvent(null, "pf_account_info_click_username")
                val fragment = handler.fragment
                if (!SessionUtils.isNetworkAvailable()) {
                    fragment.mActivity.showNoConnectionWarningToast()
                    return
                }
                (fragment.mActivity as IMainActivity).showChangeUserNameDialog()
            }
            20 -> {
                Analytics.tracker?.logEvent(null, "pf_account_info_click_password")
                val fragment = handler.fragment
                if (!SessionUtils.isNetworkAvailable()) {
                    fragment.mActivity.showNoConnectionWarningToast()
                    return
                }
                RegisterActivity.startActivity(fragment.mActivity, false, false, true, true, null)
            }
            21 -> handler.onAccountActionClick()
            22 -> {
                val fragment = handler.fragment
                // The same row logs a different event on the settings screen than on the
                // account-info screen.
                if (fragment.currentState() == ProfileState.SETTINGS) {
                    Analytics.tracker?.logEvent(null, "pf_settings_click_connected_devices")
                } else {
                    Analytics.tracker?.logEvent(null, "pf_account_info_click_connected_devices")
                }
                if (!SessionUtils.isNetworkAvailable()) {
                    fragment.mActivity.showNoConnectionWarningToast()
                    return
                }
                (fragment.mActivity as IMainActivity).showDeviceManagementFragment()
            }
            23 -> (handler.fragment.mActivity as IMainActivity).showChangeCurrencyDialog()
            25 -> {
                val fragment = handler.fragment
                // Update check: it logs whether the update badge was showing, needs the network,
                // shows progress, collects the packages that resolve each of two market links,
                // merges them without duplicates and asks the API to check for updates.
                val hasNewUpdate = fragment.prefs.sharedPreferences.getBoolean("PREFS_NEW_UPDATE_AVAILABLE", false)
                Analytics.tracker?.logEvent(
                    Bundle().apply { putBoolean("new_version_badge", hasNewUpdate) },
                    "pf_click_update",
                )
                if (!SessionUtils.isNetworkAvailable()) {
                    fragment.mActivity.showNoConnectionWarningToast()
                    return
                }
                fragment.startProgress()
                // One intent is reused, and its data is replaced before the second lookup, so each
                // package list reflects one link.
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse(fragment.resources.getString(R.string.google_play))
                val googlelist = AppUtils.getResolvingPackages(fragment.mActivity, intent)
                intent.data = Uri.parse(fragment.resources.getString(R.string.myket))
                val myketlist = AppUtils.getResolvingPackages(fragment.mActivity, intent)
                // Drop the market apps that are already listed for the first intent.
                try {
                    // Removing an entry shifts the next one into the same index, so continue@outer
                    // skips the increment. With a first list [A] and a second list [a, B], the
                    // second becomes [B], and the merge gives [A, B].
                    var index = 0
                    outer@ while (index < myketlist.size) {
                        if (!googlelist.isEmpty()) {
                            for (googleApp in googlelist) {
                                if (googleApp.toString().equals(myketlist[index].toString(), ignoreCase = true)) {
                                    myketlist.removeAt(index)
                                    continue@outer
                                }
                            }
                        }
                        index++
                    }
                } catch (error: Exception) {
                    Analytics.logError(error)
                }
                // googlelist must be mutable, since the remaining entries of the second list are
                // appended to it in place.
                googlelist.addAll(myketlist)
                fragment.repository.api.checkAppUpdates(googlelist, UpdateCheckCallback(fragment, 11))
            }
            26 -> {
                val fragment = handler.fragment
                val type = fragment.loginType()
                Analytics.tracker?.logEvent(Bundle().apply { putInt("status", type) }, "pf_click_ketabgardi")
                (fragment.mActivity as IMainActivity).startQuoteFragment(
                    3,
                    -1,
                    -1,
                    fragment.resources.getString(R.string.explore_page),
                    true,
                )
            }
            // The check-in screen starts before the analytics event is logged, and only when the
            // network is available.
            27 -> {
                val fragment = handler.fragment
                if (!SessionUtils.isNetworkAvailable()) {
                    fragment.mActivity.showNoConnectionWarningToast()
                    return
                }
                (fragment.mActivity as IMainActivity).startCheckIn()
                val type = fragment.loginType()
                Analytics.tracker?.logEvent(Bundle().apply { putInt("status", type) }, "pf_click_konjkav")
            }
            28 -> handler.onContactUsClick()
            29 -> {
                val fragment = handler.fragment
                val type = fragment.loginType()
                Analytics.tracker?.logEvent(Bundle().apply { putInt("status", type) }, "pf_click_blog")
                val coreUrls = fragment.commonServiceProxy.getCoreUrls()
                fragment.eventFlowBus.post(OpenUrlEvent(coreUrls.helpUrl))
            }
            30 -> {
                val fragment = handler.fragment
                val type = fragment.loginType()
                Analytics.tracker?.logEvent(Bundle().apply { putInt("status", type) }, "pf_click_aboutus")
                fragment.mActivity.startFragment(AboutUsFragment())
            }
            34 -> {
                val fragment = handler.fragment
                // Any positive remaining time counts as an active subscription and leads to the
                // extend flow, which needs the network. Otherwise, the buy flow opens a
                // Destination built here without a network check.
                if (fragment.commonServiceProxy.getAccountInfo().subscriptionRemainingTime > 0L) {
                    Analytics.tracker?.logEvent(null, "pf_click_subscription_extend")
                    if (!SessionUtils.isNetworkAvailable()) {
                        fragment.mActivity.showNoConnectionWarningToast()
                    } else {
                        (fragment.mActivity as IMainActivity).startSubscription(false, null)
                    }
                } else {
                    Analytics.tracker?.logEvent(null, "pf_click_subscription_buy")
                    val box = Destination()
                    box.type = 11
                    box.navigationPage = 2
                    (fragment.mActivity as IMainActivity).actOnBoxClicked(box)
                }
            }
            35 -> {
                Analytics.tracker?.logEvent(null, "pf_click_logout")
                val fragment = handler.fragment
                // Logout only asks for confirmation here; LogoutConfirmListener receives the
                // answer.
                fragment.mActivity.showConfirmDialog(
                    null,
                    fragment.getString(R.string.logout_confirm),
                    fragment.getString(R.string.confirm),
                    fragment.getString(R.string.cancel), true,
                    LogoutConfirmListener(fragment, 0), null,
                )
            }
            else -> onScreenRowClick(row)
        }
    }

    // Hook for subclasses with their own header actions.
    open fun onScreenHeaderClick(action: HeaderAction, view: View) = Unit

    // Hook for subclasses with their own rows.
    open fun onScreenRowClick(row: ProfileRow) = Unit

    /**
     * Each social link logs its name and posts an OpenUrlEvent with the matching URL from the core
     * URLs; unknown ordinals do nothing.
     */
    override fun onSocialClick(target: SocialLink) {
        when (target.ordinal) {
            0 -> {
                AnalyticsHolder.logSocialClick("twitter")
                val fragment = handler.fragment
                val coreUrls = fragment.commonServiceProxy.getCoreUrls()
                fragment.eventFlowBus.post(OpenUrlEvent(coreUrls.twitter))
            }
            1 -> {
                AnalyticsHolder.logSocialClick("instagram")
                val fragment = handler.fragment
                val coreUrls = fragment.commonServiceProxy.getCoreUrls()
                fragment.eventFlowBus.post(OpenUrlEvent(coreUrls.instagram))
            }
            2 -> {
                AnalyticsHolder.logSocialClick("telegram")
                val fragment = handler.fragment
                val coreUrls = fragment.commonServiceProxy.getCoreUrls()
                fragment.eventFlowBus.post(OpenUrlEvent(coreUrls.telegram))
            }
        }
    }

    /**
     * Theme rows take both colours and icons from the current activity theme on every bind.
     */
    override fun onThemeRowBound(themeLayout: ThemeLayout) {
        themeLayout.applyThemeColors(mActivity)
        themeLayout.applyThemeIcons(mActivity)
    }

    /**
     * Order matters: the cleanup check runs first, the state must be set before submitRows
     * branches on it, and fillContent must refresh inkReaderOn before the settings rows are built.
     */
    open fun render() {
        finishLogoutCleanupIfNeeded()
        state = currentState()
        fillContent(calledFromOnStart = false)
        submitRows()
        syncTheme(ThemeProvider.getCurrentTheme())
    }

    /**
     * Call once per created view. The list gets a vertical layout, row decoration and the shared
     * adapter, and the rowList reference enables notifyRowsChanged.
     */
    fun setupRowList(list: RecyclerView) {
        rowList = list
        list.layoutManager = LinearLayoutManager(mActivity)
        // Without an item animator, the full-list notifies from notifyRowsChanged redraw in place,
        // with no change animations.
        list.itemAnimator = null
        list.addItemDecoration(ProfileRowDecoration(this))
        list.adapter = profileAdapter
    }

    /**
     * Sets the gift-code spinner flag that the header reads and redraws; finishGiftProgress undoes
     * it.
     */
    fun startGiftProgress() {
        giftLoading = true
        notifyRowsChanged()
    }

    fun startLoadingForChargeUrl() {
        walletLoading = true
        notifyRowsChanged()
    }

    /**
     * Builds the whole row list for the current state and hands it to the adapter. Ordinal 0
     * stacks a logged-in header, a subscription row, two built sections and a spaced logout row; 1
     * uses a logged-out header with two sections. Ordinals 2, 3 and 4 produce flat lists, and any
     * other ordinal throws.
     */
    open fun submitRows() {
        val provider = profileListProvider
        // The state and the ink-reader flag are read once into locals, so the branch and the
        // settings factory see one consistent snapshot.
        val currentState = state
        val inkReader = inkReaderOn
        val rows = when (currentState.ordinal) {
            0 -> {
                val header = LoggedInHeaderRow(ProfileRowId.LOGGED_IN_HEADER, ProfileRowType.LOGGED_IN_HEADER)
                val subscriptionSection = listOf(SubscriptionRow())
                val accountSection = ProfileListProvider.buildSection(ProfileSectionFactory(provider, 1))
                val aboutSection = ProfileListProvider.buildSection(ProfileSectionFactory(provider, 2))
                val logoutRow: ProfileRow = ActionRow(ProfileRowId.LOG_OUT, ProfileRowType.LOG_OUT)
                logoutRow.topSpacing = ProfileRowSpacing(R.dimen.small_padding, R.dimen.profile_row_elevation)
                logoutRow.bottomSpacing = ProfileRowSpacing(R.dimen.small_padding, R.dimen.profile_row_elevation)
                provider.withHeader(
                    header,
                    listOf(subscriptionSection, accountSection, aboutSection, listOf(logoutRow)),
                    true,
                )
            }
            1 -> provider.withHeader(
                LoggedOutHeaderRow(ProfileRowId.LOGGED_OUT_HEADER, ProfileRowType.LOGGED_OUT_HEADER),
                listOf(
                    ProfileListProvider.buildSection(ProfileSectionFactory(provider, 2)),
                    ProfileListProvider.buildSection(ProfileSectionFactory(provider, 0)),
                ),
                false,
            )
            2 -> {
                val screenRows = ProfileListProvider.buildRows(ProfileRowsFactory(provider, 25))
                val logoutRow: ProfileRow = ActionRow(ProfileRowId.LOG_OUT, ProfileRowType.LOG_OUT)
                logoutRow.topSpacing = ProfileRowSpacing(R.dimen.small_padding, R.dimen.profile_row_elevation)
                logoutRow.bottomSpacing = ProfileRowSpacing(R.dimen.small_padding, R.dimen.profile_row_elevation)
                // On this screen, the spaced logout row comes before the factory's rows.
                listOf(logoutRow) + screenRows
            }
            3 -> ProfileListProvider.buildRows(SettingsRowsFactory(provider, inkReader))
            4 -> ProfileListProvider.buildRows(ProfileRowsFactory(provider, 24))
            else -> throw NoWhenBranchMatchedException()
        }
        profileAdapter.submitList(rows)
    }

    /**
     * Days are rounded up and negatives become 0: 90000 seconds gives ceil(1.04) = 2, and -90000
     * gives -1, which is replaced by 0. Without a loaded profile, the active flag comes from the
     * cached account info, and the last field says whether a loaded remaining time was available.
     */
    override fun subscriptionStateFor(row: SubscriptionRow): SubscriptionState {
        val loginState = accountLoginState()
        val isLoaded = loginState is LoadedAccountState
        val remainingSeconds: Long? = (loginState as? LoadedAccountState)?.profile?.subscriptionRemainingTime
        val days = remainingSeconds
            ?.let { ceil(it.toDouble() / SECONDS_PER_DAY).toInt() }
            ?.takeIf { it >= 0 }
            ?: 0
        val hasSubscription = if (isLoaded) {
            (remainingSeconds ?: 0L) > 0L
        } else {
            commonServiceProxy.getAccountInfo().subscriptionRemainingTime > 0L
        }
        return SubscriptionState(
            days,
            hasSubscription,
            loginState is LoadingAccountState || subscriptionLoading,
            remainingSeconds != null,
        )
    }

    override fun theme(): AppTheme = ThemeProvider.getCurrentTheme()

    override fun titleFor(row: TitleRow): CharSequence = getString(row.titleRes)

    /**
     * The URL is stored with the current account id, so loggedInHeaderState keeps it only while
     * the same user is signed in.
     */
    fun updateProfileAvatar(avatarUrl: String) {
        val viewModel = profileAvatarViewModel
        val id = commonServiceProxy.getAccountInfo().id
        viewModel.uploadedAvatar = Pair(id, avatarUrl)
        invalidateAvatar = true
        notifyRowsChanged()
    }

    /**
     * Supplies the right-hand text for value rows by id ordinal from cached account info. Digits
     * are localized, an empty phone, email or nickname shows a placeholder, a set password is
     * masked, and rows without a value get null.
     */
    override fun valueFor(row: ValueRow): CharSequence? {
        val account = commonServiceProxy.getAccountInfo()
        val noValue = getString(R.string.profile_no_value)
        return when (row.id.ordinal) {
            5 -> walletBalance()
            6 -> FileSizeFormatter.localizeDigits(account.points.toString())
            23 -> {
                if (restrictedUtiles.isCurrencyInToman()) {
                    restrictedUtiles.getTomanCurrencyName()
                } else {
                    restrictedUtiles.getRialCurrencyName()
                }
            }
            // The version row shows the full version label with its digits localized.
            25 -> FileSizeFormatter.localizeDigits(versionLabel().toString())
            17 -> {
                if (AppUtils.isEmpty(account.phone)) {
                    noValue
                } else {
                    FileSizeFormatter.localizeDigits(account.phone)
                }
            }
            18 -> {
                if (AppUtils.isEmpty(account.email)) noValue else account.email
            }
            19 -> {
                // The nickname shows only when the account says it has one and it is non-empty.
                if (account.hasNickname && !AppUtils.isEmpty(account.nickname)) {
                    account.nickname
                } else {
                    noValue
                }
            }
            20 -> {
                if (account.hasPassword) "******" else noValue
            }
            else -> null
        }
    }

    /**
     * The version name is read from the package manager and stays empty if the package lookup
     * fails; it is formatted together with a market name string whose digits are localized.
     */
    override fun versionLabel(): CharSequence {
        val context = requireContext()
        var versionName = ""
        try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName?.let { versionName = it }
        } catch (error: PackageManager.NameNotFoundException) {
            // The label falls back to an empty version name.
        }
        val marketName = getString(R.string.myket)
        return String.format(
            "نسخه %s %s",
            versionName,
            FileSizeFormatter.localizeDigits(marketName),
        )
    }

    /**
     * The account credit is divided by ten before formatting; for example, a credit of 25000 is
     * shown as 2500 with the currency label, at the small text size.
     */
    fun walletBalance(): CharSequence =
        PortionFormatter.formatPrice(
            commonServiceProxy.getAccountInfo().credit / 10,
            false,
            "تومان",
            mActivity.resources.getDimension(R.dimen.text_size_small).toInt(),
        )

    companion object {
        // Used by subscriptionStateFor to turn remaining seconds into whole days.
        private const val SECONDS_PER_DAY = 86400
    }
}

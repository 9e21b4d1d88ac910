/*
 * Shows one category of the user's library as a paged list, with pull to refresh, a logged-out
 * placeholder, an empty view, a search action bar and a multi-select mode whose bulk actions are
 * hide, delete, restore, mark as read, edit shelves and delete samples. LibraryViewModel owns the
 * category, sort and paging, and LibraryListView draws its pages. LibrarySelectionViewModel owns
 * the selection, and its state is mirrored into saved state under
 * "library_selection.selected_ids". onCreateView must build the binding and the list before
 * onViewCreated sets up onboarding, and the render methods guard against running before that. Bulk
 * actions end in showBulkActionResult, which logs analytics, shows a snackbar and clears the
 * player or study bar when their book was removed.
 */
package ir.privazo.library.fragment.library

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import dagger.hilt.android.AndroidEntryPoint
import ir.zennetro.presentation.TextView
import ir.zennetro.presentation.components.CustomSwipeRefreshLayout
import ir.zennetro.presentation.views.EditText
import ir.quadebex.android.R
import ir.privazo.dataprovider.data.BookWrapper
import ir.privazo.dbprovider.DefaultRealmDB
import ir.privazo.library.filter.LibraryFilterViewModel
import ir.privazo.library.selection.BulkShelfPickerBottomSheet
import ir.privazo.library.selection.LibrarySelectionViewModel
import ir.privazo.player.service.AudioPlayerService
import ir.privazo.repository.library.datasource.library.DefaultLibraryLocalDataSource
import ir.privazo.repository.library.repo.library.DefaultLibraryRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.ActionBarCustomView
import unnamed.ActionSlotState
import unnamed.ActionSlotTint
import unnamed.Analytics
import unnamed.AppTheme
import unnamed.BulkActionResult
import unnamed.BulkActionSlot
import unnamed.BulkActionType
import unnamed.BulkDeleteTask
import unnamed.CollectorState
import unnamed.DeleteType
import unnamed.DimenUtils
import unnamed.DiscoveryType
import unnamed.EmptyView
import unnamed.EmptyViewHolder
import unnamed.EmptyViewSpec
import unnamed.FileSizeFormatter
import unnamed.FilterListener
import unnamed.HeaderMenuListener
import unnamed.LayoutConstants
import unnamed.LibraryBinding
import unnamed.LibraryCallback
import unnamed.LibraryCategory
import unnamed.LibraryHostActivity
import unnamed.LibraryListView
import unnamed.LibraryStateCollector
import unnamed.LiveDataObserver
import unnamed.LoginStateChanged
import unnamed.MainActivityTask
import unnamed.MenuItem
import unnamed.ReadingStatsCollector
import unnamed.RealmTransaction
import unnamed.RealmTransactionCallback
import unnamed.RefreshAction
import unnamed.RegisterRedirect
import unnamed.ResponseCallback
import unnamed.ScrollCorrection
import unnamed.SearchActionBarBinding
import unnamed.SearchBarObserver
import unnamed.SearchTextWatcher
import unnamed.SelectionActionBarBinding
import unnamed.SelectionOnboarding
import unnamed.SelectionState
import unnamed.SessionUtils
import unnamed.SnackbarUtils
import unnamed.SortChangedEvent
import unnamed.SortField
import unnamed.SortItem
import unnamed.ThemeProvider
import unnamed.ToggleDownloadedEvent
import unnamed.UserCategoriesResponse
import unnamed.ViewCreatedTask

/**
 * Hilt injects this fragment through its generated base class. The library and selection view
 * models are scoped to this fragment, while the filter view model is scoped to the activity and so
 * is shared with other fragments of the same activity.
 */
@AndroidEntryPoint
class LibraryFragment : Hilt_LibraryFragment() {

    /**
     * Set only in onCreateView; methods that can be reached before that check
     * ::binding.isInitialized first.
     */
    private lateinit var binding: LibraryBinding
    /**
     * Replaced by a new instance on every addEmptyView call.
     */
    private lateinit var emptyView: EmptyView
    private var fragmentSubTitle: CharSequence? = null
    /**
     * Records whether this fragment started the activity progress indicator, so that every
     * stopProgress it issues matches an earlier startProgress.
     */
    private var isBulkProgressShown = false
    /**
     * True while the action bar shows the selection bar instead of the normal or search bar;
     * getActionbarFullView reads it and renderSelection changes it.
     */
    private var isSelectionActionbarShown = false
    /**
     * Built by setupLibraryListView during onCreateView and placed inside the swipe-refresh
     * layout.
     */
    lateinit var libraryList: LibraryListView
    /**
     * Built once by getSelectionActionBar and reused on later action bar refreshes; onDestroyView
     * drops it because it belongs to the destroyed view.
     */
    private var selectionActionbarBinding: SelectionActionBarBinding? = null

    @JvmField
    var selectionOnboarding: SelectionOnboarding? = null

    val viewModel: LibraryViewModel by viewModels()
    val filterViewModel: LibraryFilterViewModel by activityViewModels()
    val selectionViewModel: LibrarySelectionViewModel by viewModels()

    @JvmField
    val readingStatsBadgeSeen = MutableStateFlow(false)

    /**
     * Which of the three bulk action slots the current category uses, written by
     * configureBulkActionSlots and read by bindSelectionActionBar. It starts with all three set
     * until the slots are configured.
     */
    private var usedActionSlots = ActionSlotState(true, true, true)
    private val isActionBarVisible = true

    /**
     * Returns the same string for every category.
     */
    override fun getAnalyticPageName(): CharSequence {
        return resources.getString(R.string.all_my_books)
    }

    /**
     * The downloaded category reports its own fragment ID, and every other category shares a
     * second one.
     */
    override fun getFragmentID(): Int = when (viewModel.category) {
        LibraryCategory.LIBRARY_CATEGORY_DOWNLOADED -> 10048
        else -> 10005
    }

    override fun getFragmentSubTitle(): CharSequence? =
        fragmentSubTitle

    /**
     * User collection categories show a fixed title; any other category shows the collection title
     * held by the view model.
     */
    override fun getFragmentTitle(): CharSequence? =
        if (viewModel.category.isUserCollection()) {
            resources.getString(R.string.my_books)
        } else {
            viewModel.collectionTitle
        }

    /**
     * User collection categories put the title on the right.
     */
    override fun getFragmentTitleGravity(): Int =
        if (viewModel.category.isUserCollection()) Gravity.RIGHT else super.getFragmentTitleGravity()

    /**
     * User collection categories hide the back button; other categories keep the default.
     */
    override fun showBackButton(): Boolean =
        if (viewModel.category.isUserCollection()) false else super.showBackButton()

    override fun isActionBarVisible(): Boolean = isActionBarVisible

    /**
     * Selection mode is checked first, so a search screen in selection mode shows the selection
     * bar rather than the search field.
     */
    override fun getActionbarFullView(): View? {
        return when {
            isSelectionActionbarShown -> getSelectionActionBar()
            viewModel.category == LibraryCategory.LIBRARY_CATEGORY_SEARCH -> getSearchActionBar()
            else -> super.getActionbarFullView()
        }
    }

    /**
     * While selecting, back leaves selection mode and returns true so no navigation happens. It
     * logs the exit as "back" before clearing, because sendBulkExitEvent only logs while the state
     * is still active.
     */
    override fun back(): Boolean {
        val state = selectionViewModel.state.value
        if (state.isActive) {
            sendBulkExitEvent("back")
            val emptyState = SelectionState.EMPTY
            selectionViewModel.mutableState.value = emptyState
            // The saved-state copy is an IntArray of the selected IDs; writing the empty array
            // keeps it equal to the in-memory state, so a restored process does not bring the
            // selection back.
            selectionViewModel.savedStateHandle["library_selection.selected_ids"] =
                emptyState.selectedIds.toList().toIntArray()
            return true
        }
        return super.back()
    }

    /**
     * Leaving the view while selecting counts as a "change_tab" exit and clears the selection as
     * back does. It then drops view-bound state and stops any progress this fragment started. It
     * dismisses the onboarding hint and removes both of its pending runnables, so neither fires
     * against a view that no longer exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (selectionViewModel.state.value.isActive) {
            sendBulkExitEvent("change_tab")
            val emptyState = SelectionState.EMPTY
            selectionViewModel.mutableState.value = emptyState
            selectionViewModel.savedStateHandle["library_selection.selected_ids"] =
                emptyState.selectedIds.toList().toIntArray()
        }
        selectionActionbarBinding = null
        isSelectionActionbarShown = false
        renderBulkProgress(false)
        val onboarding = selectionOnboarding
        if (onboarding != null) {
            onboarding.dismissHint()
            val handler = onboarding.handler
            handler.removeCallbacks(onboarding.pendingShowRunnable)
            handler.removeCallbacks(onboarding.pendingHideRunnable)
            onboarding.libraryList.setInteractionListener(null)
            onboarding.detach()
        }
        selectionOnboarding = null
    }

    /**
     * Only a logged-in user collection gets the extra search button; other cases use the default
     * custom views.
     */
    override fun getActionbarCustomViews(): ArrayList<ActionBarCustomView>? {
        if (viewModel.category.isUserCollection() && SessionUtils.isLoggedIn()) {
            return getSearchActionBarCustomViews()
        }
        return super.getActionbarCustomViews()
    }

    /**
     * Builds a square container the height of the action bar with a 40dp round icon centred in it.
     * The left margin subtracts half the gap between container and icon, so the visible icon lines
     * up with the configured margin. For example, a 56px bar and a 40px icon give (56 - 40) / 2 =
     * 8, so the margin becomes the search margin minus 8.
     */
    private fun getSearchActionBarCustomViews(): ArrayList<ActionBarCustomView> {
        val context = requireContext()
        val actionbarHeight = resources.getDimensionPixelSize(R.dimen.action_bar_height)
        val iconSize = DimenUtils.dpToPx(40f, context)
        val searchButtonContainer = FrameLayout(context)
        val searchButtonContainerParams = FrameLayout.LayoutParams(actionbarHeight, actionbarHeight)
        searchButtonContainerParams.leftMargin =
            searchButtonContainer.resources.getDimensionPixelSize(R.dimen.search_action_bar_left_margin) - (actionbarHeight - iconSize) / 2
        searchButtonContainerParams.rightMargin =
            searchButtonContainer.resources.getDimensionPixelSize(R.dimen.small_padding)
        searchButtonContainer.layoutParams = searchButtonContainerParams

        val searchButton = ImageView(context)
        val searchButtonParams = FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER)
        searchButton.layoutParams = searchButtonParams
        searchButton.background = ThemeProvider.getCurrentTheme().circleRippleBackground(context)
        // The outline comes from the ripple background, while clipToOutline false leaves the
        // icon's content unclipped.
        searchButton.clipToOutline = false
        searchButton.outlineProvider = ViewOutlineProvider.BACKGROUND
        val padding = DimenUtils.dpToPx(9f, context)
        searchButton.setPadding(padding, padding, padding, padding)
        searchButton.setImageResource(R.drawable.bottom_navigation_search)
        searchButton.setColorFilter(ThemeProvider.getCurrentTheme().primaryTextColor(context))
        searchButton.contentDescription = context.getString(R.string.library_search)
        searchButtonContainer.addView(searchButton)

        // 1 is the id of the search action button
        return arrayListOf(ActionBarCustomView(1, searchButtonContainer))
    }

    /**
     * ID 1 matches the ID given to the custom view in getSearchActionBarCustomViews; the tap opens
     * the library search screen and logs the click.
     */
    override fun onActionButtonSelected(anchor: View, actionButton: Int) {
        super.onActionButtonSelected(anchor, actionButton)
        if (actionButton == 1) {
            (mActivity as LibraryHostActivity).startLibrarySearchFragment()
            Analytics.tracker?.logEvent(null, "lb_click_search")
        }
    }

    /**
     * The page size is ten rows of the current column count, or eight rows when that would exceed
     * 40. For example, 3 columns give 30, 5 columns give 50 which is over 40 so it becomes 40, and
     * 6 columns give 48. The bulk bar is rendered again because it is hidden in landscape.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        viewModel.pageSize = LayoutConstants.columnCount() * 10
        if (viewModel.pageSize > 40) {
            viewModel.pageSize = LayoutConstants.columnCount() * 8
        }
        renderBulkActionBar(selectionViewModel.state.value.isActive)
    }

    /**
     * Uses binding without a guard, so it must only run after onCreateView; it recolours the bulk
     * bar and then the selection bar.
     */
    override fun syncTheme(appTheme: AppTheme) {
        binding.swipeRefresh.setColorSchemeResources(R.color.green)
        syncBulkActionBarTheme(appTheme)
        bindSelectionActionBar(selectionViewModel.state.value)
    }

    /**
     * The state and reading-stats collectors run only for user collections, and on the fragment's
     * lifecycle scope rather than the view's, so they keep running across view recreation until
     * the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (viewModel.category.isUserCollection()) {
            lifecycleScope.launch(block = LibraryStateCollector(this))
            lifecycleScope.launch(block = ReadingStatsCollector(this))
        }
    }

    /**
     * For user collections, onResume adds the sync listener once, using the contains check to
     * avoid duplicates across resumes, and swaps in the logged-out view when needed. If a sync
     * flag was left set, it clears the flag and either reloads the sample list or sends the
     * library tab back to its root. A new sync starts only when logged in and not in selection
     * mode.
     */
    override fun onResume() {
        super.onResume()

        if (viewModel.category.isUserCollection()) {
            if (viewModel.category.isUserCollection()) {
                val syncListener = viewModel.syncListener
                val listeners = viewModel.librarySyncProvider.callbacks
                if (!listeners.contains(syncListener)) {
                    listeners.add(syncListener)
                }
            }
            addLogoutViewIfNeed()

            if (viewModel.isSyncing) {
                viewModel.isSyncing = false
                if (viewModel.category == LibraryCategory.LIBRARY_CATEGORY_EBOOK_SAMPLE) {
                    resetListInternal()
                } else {
                    mActivity.backLibraryTabToStackRoot()
                }
            }

            if (SessionUtils.isLoggedIn() && !selectionViewModel.state.value.isActive) {
                if (viewModel.category.isUserCollection()) {
                    viewModel.librarySyncProvider.sync(true, false)
                }
            }
        }

        // Posted to the main looper so the task runs after the current resume work has finished.
        val handler = Handler(Looper.getMainLooper())
        handler.post(MainActivityTask(mActivity, 6))
    }

    /**
     * Removes the listener that onResume registered, pairing the two calls over the fragment's
     * lifetime.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (viewModel.category.isUserCollection()) {
            viewModel.librarySyncProvider.callbacks.remove(viewModel.syncListener)
        }
    }

    /**
     * Binds the layout by hand. Before each lookup the next view ID is stored, so if a lookup
     * fails the run block is left early and the exception below names the missing view. A
     * successful pass returns from inside the block.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_library_v2, container, false)
        var missingId = R.id.bulkActionBar
        run {
            val bulkActionBar = ViewBindings.findChildViewById<LinearLayout>(view, R.id.bulkActionBar) ?: return@run
            missingId = R.id.bulkActionBarDivider
            val bulkActionBarDivider = ViewBindings.findChildViewById<View>(view, R.id.bulkActionBarDivider) ?: return@run
            missingId = R.id.bulkActionMarkRead
            val bulkActionMarkRead = ViewBindings.findChildViewById<LinearLayout>(view, R.id.bulkActionMarkRead) ?: return@run
            missingId = R.id.bulkActionMarkReadButton
            val bulkActionMarkReadButton =
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.bulkActionMarkReadButton) ?: return@run
            missingId = R.id.bulkActionMarkReadIcon
            val bulkActionMarkReadIcon =
                ViewBindings.findChildViewById<ImageView>(view, R.id.bulkActionMarkReadIcon) ?: return@run
            missingId = R.id.bulkActionMarkReadText
            val bulkActionMarkReadText =
                ViewBindings.findChildViewById<TextView>(view, R.id.bulkActionMarkReadText) ?: return@run
            missingId = R.id.bulkActionPrimary
            val bulkActionPrimary = ViewBindings.findChildViewById<LinearLayout>(view, R.id.bulkActionPrimary) ?: return@run
            missingId = R.id.bulkActionPrimaryButton
            val bulkActionPrimaryButton =
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.bulkActionPrimaryButton) ?: return@run
            missingId = R.id.bulkActionPrimaryIcon
            val bulkActionPrimaryIcon =
                ViewBindings.findChildViewById<ImageView>(view, R.id.bulkActionPrimaryIcon) ?: return@run
            missingId = R.id.bulkActionPrimaryText
            val bulkActionPrimaryText =
                ViewBindings.findChildViewById<TextView>(view, R.id.bulkActionPrimaryText) ?: return@run
            missingId = R.id.bulkActionShelf
            val bulkActionShelf = ViewBindings.findChildViewById<LinearLayout>(view, R.id.bulkActionShelf) ?: return@run
            missingId = R.id.bulkActionShelfButton
            val bulkActionShelfButton =
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.bulkActionShelfButton) ?: return@run
            missingId = R.id.bulkActionShelfIcon
            val bulkActionShelfIcon =
                ViewBindings.findChildViewById<ImageView>(view, R.id.bulkActionShelfIcon) ?: return@run
            missingId = R.id.bulkActionShelfText
            val bulkActionShelfText =
                ViewBindings.findChildViewById<TextView>(view, R.id.bulkActionShelfText) ?: return@run
            missingId = R.id.centerContainer
            val centerContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.centerContainer) ?: return@run
            // The layout's root must be a LinearLayout, or this cast throws.
            val root = view as LinearLayout
            missingId = R.id.swipeRefresh
            val swipeRefresh =
                ViewBindings.findChildViewById<CustomSwipeRefreshLayout>(view, R.id.swipeRefresh) ?: return@run

            binding = LibraryBinding(
                root,
                bulkActionBar,
                bulkActionBarDivider,
                bulkActionMarkRead,
                bulkActionMarkReadButton,
                bulkActionMarkReadIcon,
                bulkActionMarkReadText,
                bulkActionPrimary,
                bulkActionPrimaryButton,
                bulkActionPrimaryIcon,
                bulkActionPrimaryText,
                bulkActionShelf,
                bulkActionShelfButton,
                bulkActionShelfIcon,
                bulkActionShelfText,
                centerContainer,
                swipeRefresh
            )

            // Same page-size rule as onConfigurationChanged: ten rows, capped by falling back to
            // eight rows above 40 items.
            viewModel.pageSize = LayoutConstants.columnCount() * 10
            if (viewModel.pageSize > 40) {
                viewModel.pageSize = LayoutConstants.columnCount() * 8
            }

            // Both calls need the binding just assigned. onViewCreated later relies on libraryList
            // existing when it sets up onboarding.
            setupLibraryListView()
            setupBulkActionBar()

            // The local wrapper calls the member through an explicit receiver, so it reaches the
            // private method and does not call itself; the member's Boolean result is ignored.
            fun onSwipeRefreshed() {
                this.onSwipeRefreshed()
            }
            binding.swipeRefresh.setOnRefreshListener { onSwipeRefreshed() }

            return binding.root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The shelf picker listener is tied to the view's lifecycle, so it is removed with the view.
     * The view task then runs in the view's lifecycle scope with a new CollectorState for this
     * view, so it is cancelled when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val collectorState = CollectorState()

        setupSelectionOnboarding()
        // The shelf picker's new-shelf row: the new shelf is made, then the picker opens again.
        childFragmentManager.setFragmentResultListener(BulkShelfPickerBottomSheet.CREATE_SHELF_REQUEST_KEY, viewLifecycleOwner) { _, _ ->
            (mActivity as LibraryHostActivity).showCreateUserCategoryBottomSheet({ onClickBulkEditShelves() }, null)
        }

        viewLifecycleOwner.lifecycleScope.launch(block = ViewCreatedTask(this, collectorState))
    }

    /**
     * Scrolling to the top bumps the list's reset token and stops any fling. If the list is far
     * down, it jumps to spanCount * 2 + 1, capped at the last item, and posts a ScrollCorrection
     * for the next frame carrying the token, so a later reset can make that correction stale. For
     * example, with 3 spans the jump target is 7: a first visible item of 5 smooth-scrolls
     * straight to 0, while 120 jumps to 7 first. A plain list gives 3, and a list of 4 items caps
     * the target at 3.
     */
    override fun resetState(scrollToTop: Boolean) {
        super.resetState(scrollToTop)
        if (scrollToTop && ::binding.isInitialized) {
            val libraryList = libraryList
            val recyclerView = libraryList.listBinding.recyclerView as RecyclerView
            val resetToken = ++libraryList.resetToken
            recyclerView.stopScroll()
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            val firstVisiblePosition: Int? = layoutManager?.findFirstVisibleItemPosition()
            val itemCount = recyclerView.adapter?.itemCount ?: 0
            // With no linear layout manager, no visible item or an empty adapter, it falls back to
            // a plain smooth scroll to the top.
            if (layoutManager != null && firstVisiblePosition != null && firstVisiblePosition != -1 && itemCount != 0) {
                val gridLayoutManager = layoutManager as? GridLayoutManager
                // Jump close to the top first so the smooth scroll stays short
                var jumpPosition = (gridLayoutManager?.spanCount ?: 1) * 2 + 1
                val lastPosition = itemCount - 1
                if (jumpPosition > lastPosition) {
                    jumpPosition = lastPosition
                }
                if (firstVisiblePosition <= jumpPosition) {
                    recyclerView.smoothScrollToPosition(0)
                } else {
                    layoutManager.scrollToPositionWithOffset(jumpPosition, 0)
                    recyclerView.postOnAnimation(ScrollCorrection(recyclerView, resetToken, libraryList))
                }
            } else {
                recyclerView.smoothScrollToPosition(0)
            }
        }
    }

    /**
     * Replaces all arguments with the collection ID, title and user category under the companion
     * keys. Android refuses new arguments once the fragment's state is saved, so call this before
     * adding the fragment.
     */
    fun setBundleArguments(collectionId: Int, title: String, userCategory: Int) {
        val bundle = Bundle()
        bundle.putInt(COLLECTION_ID, collectionId)
        bundle.putString(COLLECTION_TITLE, title)
        bundle.putInt(USER_CATEGORY, userCategory)
        arguments = bundle
    }

    /**
     * When logged out in any category except ebook samples, it tells the view model, fills the
     * centre container with the logged-out layout and returns true. Otherwise it clears the centre
     * container, which also removes any empty view, tells the view model the user is logged in and
     * returns false.
     */
    fun addLogoutViewIfNeed(): Boolean {

        if (SessionUtils.isLoggedIn().not()
            && viewModel.category != LibraryCategory.LIBRARY_CATEGORY_EBOOK_SAMPLE
        ) {
            viewModel.handleEvent(LoginStateChanged(false))

            val view = layoutInflater.inflate(R.layout.layout_library_logout, null, false)
            var missingId = R.id.igmNotLoggedIn
            run {
                val igmNotLoggedIn = ViewBindings.findChildViewById<ImageView>(view, R.id.igmNotLoggedIn) ?: return@run
                missingId = R.id.login
                val login = ViewBindings.findChildViewById<TextView>(view, R.id.login) ?: return@run
                missingId = R.id.logoutRoot
                val logoutRoot = ViewBindings.findChildViewById<LinearLayout>(view, R.id.logoutRoot) ?: return@run
                val root = view as ScrollView
                missingId = R.id.txtNotLoggedIn
                val txtNotLoggedIn = ViewBindings.findChildViewById<TextView>(view, R.id.txtNotLoggedIn) ?: return@run

                // If the user is still logged out at tap time, the tap opens the register sheet
                // with a redirect. If a session already exists, it reloads the list and refreshes
                // the action bar.
                login.setOnClickListener {
                    val onRegistered = RegisterRedirect(this, 6)
                    if (!SessionUtils.isLoggedIn()) {
                        (mActivity as LibraryHostActivity).startRegisterBottomSheetActivity(onRegistered)
                        return@setOnClickListener
                    }
                    resetListInternal()
                    mActivity.refreshActionBar()
                }

                val screenTheme = ThemeProvider.getCurrentTheme()
                logoutRoot.setBackgroundColor(screenTheme.backgroundColor(context))
                root.setBackgroundColor(screenTheme.backgroundColor(context))
                igmNotLoggedIn.setColorFilter(screenTheme.secondaryTextColor(context))
                txtNotLoggedIn.setTextColor(screenTheme.primaryTextColor(context))

                // addCenterView hides the swipe-refresh list, so only the logged-out layout is
                // visible.
                addCenterView(root)
                return true
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        removeCenterView()
        viewModel.handleEvent(LoginStateChanged(true))
        return false
    }

    /**
     * The result of createEmptyView is cast to EmptyViewHolder three times, so each EmptyView it
     * returns has to be an EmptyViewHolder or the cast throws. The view is themed before it is
     * shown.
     */
    fun addEmptyView(): Boolean {
        emptyView = createEmptyView()
        (emptyView as EmptyViewHolder).createView(context)
        val theme = ThemeProvider.getCurrentTheme()
        (emptyView as EmptyViewHolder).applyTheme(context, theme)
        addCenterView((emptyView as EmptyViewHolder).view)
        return true
    }

    /**
     * Clears the container and inserts each view at index 0, so the views end up in reverse order:
     * addCenterView(a, b) leaves b before a. The list is hidden while the container is visible.
     */
    private fun addCenterView(vararg views: View) {
        binding.centerContainer.removeAllViews()
        for (view in views) {
            binding.centerContainer.addView(view, 0)
        }
        binding.centerContainer.visibility = View.VISIBLE
        binding.swipeRefresh.visibility = View.GONE
    }

    /**
     * Undoes addCenterView: it empties and hides the container and shows the list again.
     */
    fun removeCenterView() {
        binding.centerContainer.removeAllViews()
        binding.centerContainer.visibility = View.GONE
        binding.swipeRefresh.visibility = View.VISIBLE
    }

    /**
     * The bar should show only when the argument is true and the screen is not landscape; if the
     * bar already matches, nothing happens. When the list is not at its first item, it is scrolled
     * by one action-bar height in the same direction, so visible rows keep their place as the bar
     * appears or disappears. While the list is computing layout the scroll is posted, because
     * RecyclerView does not allow scrolling during layout.
     */
    fun renderBulkActionBar(animate: Boolean) {
        if (!::binding.isInitialized) return
        val bulkActionBar = binding.bulkActionBar
        // The bottom bulk action bar is only used outside landscape
        val shouldShow = animate && (bulkActionBar.context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE)

        val currentlyShown = bulkActionBar.visibility == View.VISIBLE
        if (currentlyShown == shouldShow) return

        val libraryList = libraryList
        if (libraryList.listAdapter != null) {
            val listView = libraryList.listBinding.recyclerView as RecyclerView
            val lm = listView.layoutManager as? LinearLayoutManager
            // Keep the visible items in place while the bar takes or frees space
            if (lm != null && lm.findFirstVisibleItemPosition() != 0) {
                val actionBarHeight = libraryList.resources.getDimensionPixelSize(R.dimen.action_bar_height)
                val scrollOffset = if (shouldShow) actionBarHeight else -actionBarHeight
                if (listView.isComputingLayout) {
                    listView.post { listView.scrollBy(0, scrollOffset) }
                } else {
                    listView.scrollBy(0, scrollOffset)
                }
            }
        }

        // Any running fade is cancelled first so it cannot keep changing alpha after a hide.
        // Showing fades in over 200 ms; hiding is instant and resets alpha to 1.
        bulkActionBar.animate().cancel()
        if (shouldShow) {
            bulkActionBar.alpha = 0f
            bulkActionBar.visibility = View.VISIBLE
            bulkActionBar.animate().alpha(1f).setDuration(200).start()
        } else {
            bulkActionBar.visibility = View.GONE
            bulkActionBar.alpha = 1f
        }
    }

    /**
     * Only changes of state reach the activity, so repeated true calls start the progress once and
     * a false call without an earlier start does nothing.
     */
    fun renderBulkProgress(action: Boolean) {
        if (action && !isBulkProgressShown) {
            isBulkProgressShown = true
            mActivity.startProgress()
        } else if (action.not() && isBulkProgressShown) {
            isBulkProgressShown = false
            mActivity.stopProgress()
        }
    }

    /**
     * Pull to refresh is off while selecting. The action bar is refreshed only when selection mode
     * starts or ends, which makes getActionbarFullView switch bars; the count is updated on every
     * call.
     */
    fun renderSelection(state: SelectionState) {
        if (!::binding.isInitialized) return
        binding.swipeRefresh.isEnabled = !state.isActive
        if (isSelectionActionbarShown != state.isActive) {
            isSelectionActionbarShown = state.isActive
            mActivity.refreshActionBar()
        }
        bindSelectionActionBar(state)
    }

    /**
     * Inflates a new search bar on each call. The back button leaves the screen when the query is
     * empty and otherwise clears the text. An existing query is put back with the cursor at its
     * end.
     */
    private fun getSearchActionBar(): View {
        val view = layoutInflater.inflate(R.layout.item_library_search_actionbar, null, false)
        var missingId = R.id.librarySearchBack
        run {
            val searchBackButton = ViewBindings.findChildViewById<ImageView>(view, R.id.librarySearchBack) ?: return@run
            missingId = R.id.librarySearchEdittext
            val searchEditText = ViewBindings.findChildViewById<EditText>(view, R.id.librarySearchEdittext) ?: return@run
            missingId = R.id.librarySearchImg
            val searchImage = ViewBindings.findChildViewById<ImageView>(view, R.id.librarySearchImg) ?: return@run
            val root = view as LinearLayout
            val searchBinding = SearchActionBarBinding(root, searchBackButton, searchEditText, searchImage, 0)

            searchBackButton.setOnClickListener {
                if (viewModel.searchQuery.isEmpty()) {
                    mActivity.onBackPressedDispatcher.onBackPressed()
                } else {
                    searchEditText.setText("")
                }
            }

            if (viewModel.searchQuery.isNotEmpty()) {
                searchEditText.setText(viewModel.searchQuery)
                searchEditText.setSelection(viewModel.searchQuery.length)
            }

            // Posted so the keyboard is requested after the field is attached to the window.
            searchEditText.post { DimenUtils.showKeyboard(searchEditText) }
            searchEditText.addTextChangedListener(
                SearchTextWatcher(
                    this,
                    4
                )
            )

            // The theme observer is tied to the view's lifecycle, so it stops when the view is
            // destroyed.
            ThemeProvider.getThemeLiveData().observe(
                viewLifecycleOwner,
                LiveDataObserver(
                    SearchBarObserver(
                        searchBinding,
                        this,
                        searchEditText,
                        searchBackButton,
                        searchImage,
                        2
                    ), 12
                )
            )
            return root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * A cached bar is only rebound to the current selection and returned. Otherwise the bar is
     * inflated, cached, wired and themed before its first bind.
     */
    private fun getSelectionActionBar(): View {
        val binding = selectionActionbarBinding
        binding?.let {
            bindSelectionActionBar(selectionViewModel.state.value)
            return binding.root
        }

        val view = layoutInflater.inflate(R.layout.item_library_selection_actionbar, null, false)
        var missingId = R.id.librarySelectionActionMarkRead
        run {
            val markRead =
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.librarySelectionActionMarkRead) ?: return@run
            missingId = R.id.librarySelectionActionMarkReadIcon
            val markReadIcon =
                ViewBindings.findChildViewById<ImageView>(view, R.id.librarySelectionActionMarkReadIcon) ?: return@run
            missingId = R.id.librarySelectionActionMarkReadText
            val markReadText =
                ViewBindings.findChildViewById<TextView>(view, R.id.librarySelectionActionMarkReadText) ?: return@run
            missingId = R.id.librarySelectionActionPrimary
            val primary =
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.librarySelectionActionPrimary) ?: return@run
            missingId = R.id.librarySelectionActionPrimaryIcon
            val primaryIcon =
                ViewBindings.findChildViewById<ImageView>(view, R.id.librarySelectionActionPrimaryIcon) ?: return@run
            missingId = R.id.librarySelectionActionPrimaryText
            val primaryText =
                ViewBindings.findChildViewById<TextView>(view, R.id.librarySelectionActionPrimaryText) ?: return@run
            missingId = R.id.librarySelectionActionShelf
            val shelf =
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.librarySelectionActionShelf) ?: return@run
            missingId = R.id.librarySelectionActionShelfIcon
            val shelfIcon =
                ViewBindings.findChildViewById<ImageView>(view, R.id.librarySelectionActionShelfIcon) ?: return@run
            missingId = R.id.librarySelectionActionShelfText
            val shelfText =
                ViewBindings.findChildViewById<TextView>(view, R.id.librarySelectionActionShelfText) ?: return@run
            val root = view as LinearLayout
            missingId = R.id.librarySelectionActionsContainer
            // Looked up only to confirm the container exists in the layout.
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.librarySelectionActionsContainer) ?: return@run
            missingId = R.id.librarySelectionCount
            val count = ViewBindings.findChildViewById<TextView>(view, R.id.librarySelectionCount) ?: return@run
            missingId = R.id.librarySelectionCountLabel
            val countLabel = ViewBindings.findChildViewById<TextView>(view, R.id.librarySelectionCountLabel) ?: return@run
            missingId = R.id.librarySelectionExit
            val exit = ViewBindings.findChildViewById<ImageView>(view, R.id.librarySelectionExit) ?: return@run

            return SelectionActionBarBinding(
                root,
                markRead,
                markReadIcon,
                markReadText,
                primary,
                primaryIcon,
                primaryText,
                shelf,
                shelfIcon,
                shelfText,
                count,
                countLabel,
                exit
            ).apply {
                selectionActionbarBinding = this
                // Exiting logs a "close" event while the selection is still active, then writes
                // the empty state to memory and saved state as back does.
                librarySelectionExit.setOnClickListener {
                    sendBulkExitEvent("close")
                    val emptyState = SelectionState.EMPTY
                    selectionViewModel.mutableState.value = emptyState
                    selectionViewModel.savedStateHandle["library_selection.selected_ids"] =
                        emptyState.selectedIds.toList().toIntArray()
                }
                // Here the slot's root doubles as its button because this layout has no separate
                // button view. This call writes usedActionSlots again with the same values, since
                // the category has not changed.
                configureBulkActionSlots(
                    BulkActionSlot(
                        librarySelectionActionPrimary,
                        librarySelectionActionPrimary,
                        librarySelectionActionPrimaryText,
                        librarySelectionActionPrimaryIcon
                    ),
                    BulkActionSlot(
                        librarySelectionActionShelf,
                        librarySelectionActionShelf,
                        librarySelectionActionShelfText,
                        librarySelectionActionShelfIcon
                    ),
                    BulkActionSlot(
                        librarySelectionActionMarkRead,
                        librarySelectionActionMarkRead,
                        librarySelectionActionMarkReadText,
                        librarySelectionActionMarkReadIcon
                    )
                )
                syncBulkActionBarTheme(ThemeProvider.getCurrentTheme())
                bindSelectionActionBar(selectionViewModel.state.value)
            }.root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Asks for confirmation with singular or plural wording by selection size and runs
     * DELETE_SAMPLE on confirm. It does not pass through canRunBulkAction.
     */
    private fun onClickBulkDeleteSample() {
        val selectedCount = selectionViewModel.state.value.selectedIds.size
        showBulkConfirmModal(
            if (selectedCount == 1) {
                resources.getString(R.string.library_selection_delete_sample_confirm_single)
            } else {
                resources.getString(R.string.library_selection_delete_sample_confirm_multiple)
            },
            selectedCount,
            "delete_sample"
        ) {
            selectionViewModel.runBulkAction(BulkActionType.DELETE_SAMPLE, emptySet(), emptyList())
        }
    }

    /**
     * Confirm and cancel are each logged with the selection size and modal type, and onConfirm
     * runs only after the analytics call on confirm.
     */
    fun showBulkConfirmModal(
        message: String,
        selectedCount: Int,
        modalType: String,
        onConfirm: () -> Unit
    ) {
        mActivity.showConfirmDialog(
            null,
            message,
            resources.getString(R.string.remove),
            resources.getString(R.string.cancel),
            true,
            View.OnClickListener {
                Analytics.logBulkConfirmModal(selectedCount, "confirm", modalType)
                onConfirm()
            },
            Runnable {
                Analytics.logBulkConfirmModal(selectedCount, "cancel", modalType)
            }
        )
    }

    /**
     * After the network, login and non-empty checks, the IDs are read at click time and the delete
     * task runs on the selection view model's scope, so it is not cancelled with this view.
     */
    fun onClickBulkDelete() {
        if (canRunBulkAction(
                R.string.remove_from_archive_offline_error,
                ::onClickBulkDelete
            ).not()
        ) return
        val onChecked = RefreshAction(this, 19)
        val selectedIds = selectionViewModel.mutableState.value.selectedIds
        selectionViewModel.viewModelScope.launch(
            block = BulkDeleteTask(selectedIds, selectionViewModel, onChecked)
        )
    }

    /**
     * Hides the selected books once the shared checks pass.
     */
    fun onClickBulkHide() {
        if (canRunBulkAction(
                R.string.move_to_archive_offline_error,
                ::onClickBulkHide
            ).not()
        ) return

        selectionViewModel.runBulkAction(BulkActionType.HIDE, emptySet(), emptyList())
    }

    /**
     * Restores the selected books from the archive once the shared checks pass.
     */
    fun onClickBulkRestoreToLibrary() {
        if (canRunBulkAction(
                R.string.restore_from_archive_offline_error,
                ::onClickBulkRestoreToLibrary
            ).not()
        ) return

        selectionViewModel.runBulkAction(BulkActionType.RESTORE_TO_LIBRARY, emptySet(), emptyList())
    }

    /**
     * Analytics receives the total of affected, failed and skipped books; for example, 5 affected,
     * 1 failed and 2 skipped log 8. The message uses the first rule that holds: any failure shows
     * a server error; otherwise a type-specific done message, or a generic one, when anything was
     * affected. With nothing affected, mark-as-read and edit-shelf choose singular or plural
     * wording from skippedCount, and all other types get a generic nothing-eligible text. For
     * example, MARK_AS_READ with 0 affected and 1 skipped gives the single nothing-eligible
     * string.
     */
    fun showBulkActionResult(result: BulkActionResult) {
        val actionType = bulkActionTypeParam(result.actionType)
        val itemsAffected = result.count
        val failedCount = result.errorCount
        val skippedCount = result.skippedCount
        val page = bulkAnalyticsPage()
        val source = bulkDiscoveryParam(selectionViewModel.discoveryType)
        Analytics.logBulkAction(actionType, (itemsAffected + failedCount + skippedCount), result.totalBytes, page, source)

        val message = when {
            failedCount > 0 -> resources.getString(R.string.server_error)
            itemsAffected > 0 && result.actionType == BulkActionType.DELETE_SAMPLE -> if (itemsAffected == 1)
                    resources.getString(R.string.library_selection_delete_sample_done_single) else
                resources.getString(R.string.library_selection_delete_sample_done_multiple)
            itemsAffected > 0 && result.actionType == BulkActionType.HIDE -> bulkDoneMessage(
                itemsAffected,
                R.string.book_moved_to_archive_message,
                R.string.library_selection_hide_done_multiple
            )
            itemsAffected > 0 && result.actionType == BulkActionType.MARK_AS_READ -> bulkDoneMessage(
                itemsAffected,
                R.string.library_selection_mark_read_done_single,
                R.string.library_selection_mark_read_done_multiple
            )
            itemsAffected > 0 && result.actionType == BulkActionType.RESTORE_TO_LIBRARY -> bulkDoneMessage(
                    itemsAffected,
                    R.string.book_restored_message,
                    R.string.library_selection_restore_done_multiple
            )
            itemsAffected > 0 && result.actionType == BulkActionType.DELETE -> if (itemsAffected == 1) {
                    bulkDoneMessage(
                            itemsAffected,
                            R.string.book_remove_from_archive_message,
                            R.string.library_selection_delete_done_multiple
                    )
                } else {
                    bulkDoneMessage(
                            itemsAffected,
                            R.string.book_remove_from_archive_message,
                            R.string.library_selection_delete_done_multiple
                    )
                }
            itemsAffected > 0 && result.actionType == BulkActionType.REMOVE_FROM_SHELF -> if (itemsAffected == 1) {
                    bulkDoneMessage(
                            itemsAffected,
                            R.string.book_removed_from_shelf_message,
                            R.string.library_selection_remove_from_shelf_done_multiple
                    )
                } else {
                    bulkDoneMessage(
                            itemsAffected,
                            R.string.book_removed_from_shelf_message,
                            R.string.library_selection_remove_from_shelf_done_multiple
                    )
                }
            itemsAffected > 0 && result.actionType == BulkActionType.EDIT_SHELF -> {
                resources.getString(R.string.library_selection_shelf_saved_message)
            }
            itemsAffected > 0 -> {
                resources.getString(
                    R.string.library_selection_done,
                    FileSizeFormatter.format(itemsAffected)
                )
            }
            result.actionType == BulkActionType.MARK_AS_READ -> {
                if (skippedCount == 1) {
                    resources.getString(R.string.library_selection_mark_read_nothing_eligible_single)
                } else {
                    resources.getString(R.string.library_selection_mark_read_nothing_eligible_multiple)
                }
            }
            result.actionType == BulkActionType.EDIT_SHELF -> {
                if (skippedCount == 1) {
                    resources.getString(R.string.library_selection_shelf_nothing_eligible_single)
                } else {
                    resources.getString(R.string.library_selection_shelf_nothing_eligible_multiple)
                }
            }
            else -> resources.getString(R.string.library_selection_nothing_eligible)
        }

        when {
            // The snackbar style follows the same priority: error on any failure, success when
            // something was affected, neutral otherwise.
            failedCount > 0 -> SnackbarUtils.showError(mActivity, message)
            itemsAffected > 0 -> SnackbarUtils.showSuccess(mActivity, message)
            else -> SnackbarUtils.show(mActivity, message)
        }

        // Cleanup runs only when books were affected. Deletion stops the player if it was playing
        // a deleted book, hiding clears the player and study bar of hidden books, and sample
        // deletion reloads the list and empties the study bar if it held a sample.
        if (result.actionType == BulkActionType.DELETE && itemsAffected > 0) {
            stopPlayerIfActiveBookWasDeleted(result.deletedBookIds)
        }

        if (result.actionType == BulkActionType.HIDE && itemsAffected > 0) {
            removeHiddenBookFromPlayerAndStudyBar(result.deletedBookIds)
        }

        if (result.actionType == BulkActionType.DELETE_SAMPLE && itemsAffected > 0) {
            resetListInternal()
            emptyStudyBarIfNeeded()
        }

        // User collections refresh the filter results after every result, including failures.
        if (viewModel.category.isUserCollection()) {
            filterViewModel.refreshResults()
        }
    }

    /**
     * With exactly two visible slots, it removes the bar's side padding, sets both slot weights to
     * 0 and adds weighted spacers before, between and after them, so the gaps are equal. With
     * three, the outer slots align left and right. Any other count is left alone. Each run adds
     * more spacers, so it runs once per view from setupBulkActionBar.
     */
    private fun alignOuterBulkActionSlots(
        primarySlot: BulkActionSlot,
        shelfSlot: BulkActionSlot,
        markReadSlot: BulkActionSlot
    ) {
        // Zero width with weight 1 makes the three spacers share the free width evenly.
        fun evenSpacer(layout: LinearLayout): Space {
            val space = Space(layout.context)
            space.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
            return space
        }

        // Only slots left visible by configureBulkActionSlots are counted, which is why the
        // alignment runs after it.
        val visibleOuterSlots = listOf(primarySlot, shelfSlot, markReadSlot).filter {
            it.root.visibility == View.VISIBLE
        }

        when (visibleOuterSlots.size) {
            2 -> {
                val parent = visibleOuterSlots[0].root.parent as LinearLayout
                parent.setPadding(0, parent.paddingTop, 0, parent.paddingBottom)

                for (slot in visibleOuterSlots) {
                    val slotRoot = slot.root
                    val params = slotRoot.layoutParams as LinearLayout.LayoutParams
                    params.weight = 0f
                    slotRoot.layoutParams = params
                }

                // Spread the two remaining slots evenly across the bar
                parent.addView(evenSpacer(parent), parent.indexOfChild(visibleOuterSlots[0].root))
                parent.addView(evenSpacer(parent), parent.indexOfChild(visibleOuterSlots[1].root))
                parent.addView(evenSpacer(parent), parent.indexOfChild(visibleOuterSlots[1].root) + 1)
            }
            3 -> {
                visibleOuterSlots.first().root.setGravity(Gravity.LEFT or Gravity.CENTER_VERTICAL)
                visibleOuterSlots.last().root.setGravity(Gravity.RIGHT or Gravity.CENTER_VERTICAL)
            }
        }
    }

    /**
     * Does nothing until the selection bar exists. It shows the selected count in the title
     * colour. In landscape it shows the slots recorded in usedActionSlots; in portrait it hides
     * all three because the bottom bar carries them.
     */
    private fun bindSelectionActionBar(state: SelectionState) {
        val binding = selectionActionbarBinding ?: return
        val root = binding.root
        val actionBarContext = root.context
        val themeManager = ThemeProvider.getCurrentTheme()
        root.setBackgroundColor(themeManager.backgroundColor(actionBarContext))

        val count = binding.librarySelectionCount
        count.text = FileSizeFormatter.format(state.selectedIds.size)
        val textColor = themeManager.titleColor(actionBarContext)
        count.setTextColor(textColor)
        binding.librarySelectionCountLabel.setTextColor(textColor)
        binding.librarySelectionExit.setColorFilter(textColor)

        // In landscape the bulk actions move from the bottom bar into this action bar
        val isPortrait =
            actionBarContext.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

        binding.librarySelectionActionPrimary.visibility =
            if (!isPortrait && usedActionSlots.primaryVisible) View.VISIBLE else View.GONE
        binding.librarySelectionActionShelf.visibility =
            if (!isPortrait && usedActionSlots.shelfVisible) View.VISIBLE else View.GONE
        binding.librarySelectionActionMarkRead.visibility =
            if (!isPortrait && usedActionSlots.markReadVisible) View.VISIBLE else View.GONE
    }

    /**
     * Chooses by the enum ordinal, so reordering LibraryCategory entries changes which empty view
     * a category gets; ordinals not listed get the default holder.
     */
    fun createEmptyView(): EmptyView {
        return when (viewModel.category.ordinal) {
            2 -> EmptyViewSpec(6)
            3 -> EmptyViewSpec(5)
            5 -> EmptyViewSpec(1)
            6 -> EmptyViewSpec(2)
            8 -> EmptyViewSpec(4)
            9 -> EmptyViewSpec(3)
            10 -> EmptyViewSpec(0)
            else -> EmptyViewHolder(6, false)
        }
    }

    /**
     * Long-press and toggle handlers are passed only when the category supports selection; passing
     * null leaves those gestures out. Loading further pages goes to the view model's getMoreData.
     * The list is added inside the swipe-refresh layout so the pull gesture wraps it.
     */
    private fun setupLibraryListView() {
        val context = requireContext()
        val activity = mActivity as LibraryHostActivity
        val owner = viewLifecycleOwner
        val category = viewModel.category
        val userCategory = viewModel.userCategory
        val headerMenuListener = HeaderMenuListener(this, 10)
        val filterListener = FilterListener(this, 6)
        val onLongPress = if (supportsBulkSelection) ::onLongPressBook else null
        val onToggle = if (supportsBulkSelection) ::onToggleBookSelection else null
        val loadMore = viewModel::getMoreData
        libraryList = LibraryListView(
            context,
            activity,
            owner,
            headerMenuListener,
            filterListener,
            category,
            userCategory,
            onLongPress,
            onToggle,
            loadMore
        )
        binding.swipeRefresh.addView(libraryList)
    }

    /**
     * User collections, ebook samples, archive and downloaded categories allow multi-select; all
     * others do not.
     */
    val supportsBulkSelection: Boolean
        get() = viewModel.category.isUserCollection()
                || viewModel.category == LibraryCategory.LIBRARY_CATEGORY_EBOOK_SAMPLE
                || viewModel.category == LibraryCategory.LIBRARY_CATEGORY_ARCHIVE
                || viewModel.category == LibraryCategory.LIBRARY_CATEGORY_DOWNLOADED

    /**
     * The hint is built only when a server flag allows it, the category is a user collection, and
     * the preferences show that neither the hint has been shown nor selection mode entered before.
     * libraryList must already exist, so this runs after onCreateView.
     */
    private fun setupSelectionOnboarding() {
        if ((mActivity as LibraryHostActivity).commonServiceProxy.getCoreUrls().showLibraryLongPressOnboarding.not()) return
        if (viewModel.category.isUserCollection() && supportsBulkSelection) {
            val prefsHelper = (mActivity as LibraryHostActivity).pref
            val shownKey = prefsHelper.getKey("PREFS_LIBRARY_SELECTION_ONBOARDING_SHOWN")
            val sharedPreferences = prefsHelper.sharedPreferences
            if (!sharedPreferences.getBoolean(shownKey, false)
                && !sharedPreferences.getBoolean(prefsHelper.getKey("PREFS_LIBRARY_SELECTION_ENTERED"), false)
            ) {
                selectionOnboarding = SelectionOnboarding(
                    this,
                    prefsHelper,
                    libraryList,
                    viewModel::libraryBookCount
                )
            }
        }
    }

    /**
     * Stops the pull spinner at once, starts a sync for user collections and reloads the list from
     * the first page.
     */
    private fun onSwipeRefreshed(): Boolean {
        binding.swipeRefresh.isRefreshing = false
        if (viewModel.category.isUserCollection()) viewModel.librarySyncProvider.sync(true, false)
        resetListInternal()
        return true
    }

    /**
     * Does nothing when the fragment is detached or the list has no adapter yet. Otherwise it
     * jumps to the top without animation, removes the logged-out or empty view, reloads page one
     * and refreshes the filter results for user collections.
     */
    fun resetListInternal() {
        if (isAdded) {
            val libraryList = libraryList
            if (libraryList.listAdapter != null) {
                // A new token makes pending page loads of the old list stale
                libraryList.resetToken++
                val recyclerView = libraryList.listBinding.recyclerView as RecyclerView
                recyclerView.stopScroll()
                recyclerView.scrollToPosition(0)

                removeCenterView()
                viewModel.load(true, null)

                if (viewModel.category.isUserCollection()) filterViewModel.refreshResults()
            }
        }
    }

    /**
     * Flips one book in or out of the selection by its ID.
     */
    fun onToggleBookSelection(book: BookWrapper) {
        selectionViewModel.toggleSelection(book.id)
    }

    /**
     * A long press starts selection with that book, or toggles it when selection is already
     * active.
     */
    fun onLongPressBook(book: BookWrapper) {
        val bookId = book.id
        if (selectionViewModel.mutableState.value.isActive) {
            selectionViewModel.toggleSelection(bookId)
        } else {
            selectionViewModel.enterSelection(setOf(bookId))
        }
    }

    private fun configureBulkActionSlots(
        primarySlot: BulkActionSlot,
        shelfSlot: BulkActionSlot,
        markReadSlot: BulkActionSlot
    ) {
        // The archive's shelf slot restores, the samples have none, and elsewhere it edits the
        // shelves. The default branch keeps the texts and icons from the layout.
        shelfSlot.root.visibility = View.GONE
        val shelfRoot = shelfSlot.root

        when (viewModel.category) {
            LibraryCategory.LIBRARY_CATEGORY_EBOOK_SAMPLE -> {
                markReadSlot.root.visibility = View.GONE
                primarySlot.text.setText(R.string.library_selection_delete)
                primarySlot.icon.setImageResource(R.drawable.ic_library_selection_remove_from_shelf)
                primarySlot.button.setOnClickListener { onClickBulkDeleteSample() }
            }
            LibraryCategory.LIBRARY_CATEGORY_ARCHIVE -> {
                shelfRoot.visibility = View.VISIBLE
                markReadSlot.root.visibility = View.GONE

                primarySlot.text.setText(R.string.library_selection_delete)
                primarySlot.icon.setImageResource(R.drawable.ic_library_selection_remove_from_shelf)
                primarySlot.button.setOnClickListener { onClickBulkDelete() }

                shelfSlot.text.setText(R.string.library_selection_restore_to_library)
                shelfSlot.icon.setImageResource(R.drawable.ic_library_selection_restore_to_library)
                shelfSlot.button.setOnClickListener { onClickBulkRestoreToLibrary() }
            }
            else -> {
                shelfRoot.visibility = View.VISIBLE
                shelfSlot.button.setOnClickListener { onClickBulkEditShelves() }
                markReadSlot.button.setOnClickListener { onClickBulkMarkAsRead() }
                primarySlot.button.setOnClickListener { onClickBulkHide() }
            }
        }

        // Records the visibility that the layout and the branch above leave, so that in landscape
        // the selection bar shows the same slots as the bottom bar.
        usedActionSlots = ActionSlotState(
            primarySlot.root.visibility == View.VISIBLE,
            shelfRoot.visibility == View.VISIBLE,
            markReadSlot.root.visibility == View.VISIBLE
        )
    }

    /**
     * Builds the three bottom-bar slots from the binding, configures them per category and then
     * aligns them; alignment must come second because it counts visible slots.
     */
    private fun setupBulkActionBar() {
        val primarySlot = BulkActionSlot(
            binding.bulkActionPrimary,
            binding.bulkActionPrimaryButton,
            binding.bulkActionPrimaryText,
            binding.bulkActionPrimaryIcon
        )
        val shelfSlot = BulkActionSlot(
            binding.bulkActionShelf,
            binding.bulkActionShelfButton,
            binding.bulkActionShelfText,
            binding.bulkActionShelfIcon
        )
        val markReadSlot = BulkActionSlot(
            binding.bulkActionMarkRead,
            binding.bulkActionMarkReadButton,
            binding.bulkActionMarkReadText,
            binding.bulkActionMarkReadIcon
        )
        configureBulkActionSlots(primarySlot, shelfSlot, markReadSlot)
        alignOuterBulkActionSlots(primarySlot, shelfSlot, markReadSlot)
    }

    /**
     * Recolours the bottom bar and its divider, gives each button a ripple background and tints
     * each slot's text and icon. It does the same for the selection bar when that bar exists.
     */
    private fun syncBulkActionBarTheme(screenTheme: AppTheme) {
        val actionBarContext = binding.root.context
        val background = screenTheme.backgroundColor(actionBarContext)
        binding.bulkActionBar.setBackgroundColor(background)
        binding.bulkActionBarDivider.setBackgroundColor(screenTheme.dividerColor(actionBarContext))

        binding.bulkActionPrimaryButton.background = screenTheme.rectRippleBackground(actionBarContext)
        binding.bulkActionShelfButton.background = screenTheme.rectRippleBackground(actionBarContext)
        binding.bulkActionMarkReadButton.background = screenTheme.rectRippleBackground(actionBarContext)
        ActionSlotTint.tint(binding.bulkActionPrimaryText, binding.bulkActionPrimaryIcon)
        ActionSlotTint.tint(binding.bulkActionShelfText, binding.bulkActionShelfIcon)
        ActionSlotTint.tint(binding.bulkActionMarkReadText, binding.bulkActionMarkReadIcon)

        selectionActionbarBinding?.run {
            librarySelectionActionPrimary.background = screenTheme.rectRippleBackground(actionBarContext)
            librarySelectionActionShelf.background = screenTheme.rectRippleBackground(actionBarContext)
            librarySelectionActionMarkRead.background = screenTheme.rectRippleBackground(actionBarContext)
            ActionSlotTint.tint(librarySelectionActionPrimaryText, librarySelectionActionPrimaryIcon)
            ActionSlotTint.tint(librarySelectionActionShelfText, librarySelectionActionShelfIcon)
            ActionSlotTint.tint(librarySelectionActionMarkReadText, librarySelectionActionMarkReadIcon)
        }
    }

    /**
     * True only while the fragment is at least started and its child manager has not saved state,
     * since showing a dialog fragment after state is saved throws an IllegalStateException.
     */
    fun canPresentFromCallback(): Boolean =
        lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                && childFragmentManager.isStateSaved.not()

    /**
     * The checks run in order and the first failure returns false. An empty selection fails
     * silently, no network shows the given warning, and a logged-out user gets the register sheet
     * with the action as callback so it can run again after signing in.
     */
    private fun canRunBulkAction(errorMessageRes: Int, callback: () -> Unit): Boolean {
        if (selectionViewModel.state.value.selectedIds.isEmpty()) return false

        if (SessionUtils.isNetworkAvailable().not()) {
            (mActivity as LibraryHostActivity).showWarningToast(resources.getString(errorMessageRes))
            return false
        }

        if (SessionUtils.isLoggedIn().not()) {
            (mActivity as LibraryHostActivity).startRegisterBottomSheetActivity(
                RegisterRedirect(
                    callback,
                    7
                )
            )
            return false
        }

        return true
    }

    /**
     * Logs only while selecting, with the selected count and -1 as the byte total.
     */
    private fun sendBulkExitEvent(exitType: String) {
        val state = selectionViewModel.state.value
        if (state.isActive.not()) return
        Analytics.logBulkAction(
            exitType,
            state.selectedIds.size,
            -1,
            bulkAnalyticsPage(),
            bulkDiscoveryParam(selectionViewModel.discoveryType)
        )
    }

    /**
     * User collections map to "main", samples to "sample", the archive to "hidden" and every other
     * category to "auto_shelf".
     */
    private fun bulkAnalyticsPage(): String = when {
        viewModel.category.isUserCollection() -> "main"
        viewModel.category == LibraryCategory.LIBRARY_CATEGORY_EBOOK_SAMPLE -> "sample"
        viewModel.category == LibraryCategory.LIBRARY_CATEGORY_ARCHIVE -> "hidden"
        else -> "auto_shelf"
    }

    /**
     * An exhaustive when over the enum, so adding a DiscoveryType entry stops compilation until it
     * is mapped.
     */
    private fun bulkDiscoveryParam(discoveryType: DiscoveryType): String = when (discoveryType) {
        DiscoveryType.ORGANIC -> "organic"
        DiscoveryType.ONBOARDED -> "onboarded"
        DiscoveryType.NULL -> "null"
    }

    /**
     * Exhaustive over BulkActionType, so each new action type needs an analytics name before the
     * code compiles.
     */
    private fun bulkActionTypeParam(actionType: BulkActionType): String = when (actionType) {
        BulkActionType.MARK_AS_READ -> "mark_as_read"
        BulkActionType.HIDE -> "hide"
        BulkActionType.REMOVE_FROM_SHELF -> "remove_from_shelf"
        BulkActionType.EDIT_SHELF -> "edit_shelf"
        BulkActionType.RESTORE_TO_LIBRARY -> "restore"
        BulkActionType.DELETE -> "delete_from_library"
        BulkActionType.DELETE_SAMPLE -> "delete_sample"
    }

    /**
     * A count of 1 uses the single string with no arguments; any other count uses the plural
     * string with the formatted count.
     */
    private fun bulkDoneMessage(
        count: Int,
        @StringRes singleRes: Int,
        @StringRes multipleRes: Int
    ): String =
        if (count == 1) resources.getString(singleRes) else resources.getString(
            multipleRes,
            FileSizeFormatter.format(count)
        )

    /**
     * Chooses by ordinal; ordinals other than 0, 1 and 2 throw NoWhenBranchMatchedException.
     */
    fun deleteConfirmMessage(deleteType: DeleteType): String = when (deleteType.ordinal) {
        0 -> resources.getString(R.string.library_selection_delete_confirm_multiple)
        1 -> resources.getString(R.string.remove_from_library_des_buy)
        2 -> resources.getString(R.string.remove_from_library_des_infinity)
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * Opens the shelf picker on the user's shelves, each ticked when every selected book is on it;
     * its answer edits the selected books' shelves.
     */
    fun onClickBulkEditShelves() {
        if (canRunBulkAction(
                R.string.network_error_message_library_category,
                ::onClickBulkEditShelves
            ).not()
        ) return
        val selected = selectionViewModel.selectedBooks()
        // Returns without opening the picker when no selected book is found.
        if (selected.isEmpty()) return
        renderBulkProgress(true)
        (mActivity as LibraryHostActivity).privazoAppRepository.api.getUserCategories(selected.first().id, object : ResponseCallback() {
            override fun onSuccess(response: Any?) {
                renderBulkProgress(false)
                // The response can arrive after the fragment is stopped or its state is saved;
                // then the picker is not shown.
                if (!canPresentFromCallback()) return
                val shelves = (response as UserCategoriesResponse).categories.orEmpty()
                for (shelf in shelves) {
                    // A shelf starts ticked only when every selected book is on it. For example,
                    // with three books, a shelf holding all three is ticked and one holding two is
                    // not.
                    shelf.isChecked = selected.all { book -> book.categories.orEmpty().any { it.id == shelf.id } }
                }
                BulkShelfPickerBottomSheet.Companion.newInstance(shelves).show(childFragmentManager, "bulk_shelf_picker")
            }

            override fun onError(message: String?) {
                renderBulkProgress(false)
                SnackbarUtils.showError(mActivity, message ?: resources.getString(R.string.server_error))
            }
        })
    }

    /**
     * Marks the selected books as read once the shared checks pass.
     */
    fun onClickBulkMarkAsRead() {
        if (canRunBulkAction(
                R.string.remove_from_read_offline_error,
                ::onClickBulkMarkAsRead
            ).not()
        ) return

        selectionViewModel.runBulkAction(BulkActionType.MARK_AS_READ, emptySet(), emptyList())
    }

    /**
     * Choosing the active sort again is ignored, so the list is not reloaded for no change.
     */
    private fun sortFieldChanged(field: SortField) {
        if (viewModel.selectedSort.id == field.id) return

        viewModel.handleEvent(SortChangedEvent(field))
        resetListInternal()
    }

    /**
     * Clears the study bar only when its book is a sample.
     */
    private fun emptyStudyBarIfNeeded() {
        val activity = mActivity as LibraryHostActivity
        val book = viewModel.prefs.studyBarBook
        if (book != null && book.isSample) {
            activity.emptyStudyBar()
        }
    }

    /**
     * Only a running player is checked. If its active book is among the deleted IDs, the book is
     * dropped from the study bar, playback stops, the active book is cleared and the study bar
     * emptied. A RuntimeException from the service is swallowed so the result handling still
     * completes.
     */
    private fun stopPlayerIfActiveBookWasDeleted(deletedIds: Set<Int>) {
        val activity = mActivity as LibraryHostActivity
        if (activity.isPlayerServiceRunning.not()) return
        try {
            val audioService: AudioPlayerService = activity.audioPlayerService
            val activeBookId = audioService.activeBook?.id ?: return
            if (activeBookId !in deletedIds) return

            audioService.discardActiveBookFromStudyBar()
            activity.stopPlayer()
            audioService.setActiveBook(null)
            activity.emptyStudyBar()
        } catch (_: RuntimeException) {
        }
    }

    /**
     * Switches the downloaded-only filter in the view model, then reloads from the first page.
     */
    fun toggleOnlyDownloaded(enabled: Boolean) {
        viewModel.handleEvent(ToggleDownloadedEvent(enabled))
        resetListInternal()
    }

    /**
     * On confirm, progress starts and the samples are deleted in an async Realm transaction. The
     * same completion is passed for success and error, so in either case progress stops, the list
     * reloads, the study bar is checked and a snackbar appears. Cancel has no handler.
     */
    fun deleteAllSample() {
        mActivity.showConfirmDialog(
            null,
            resources.getString(R.string.library_selection_delete_sample_confirm_multiple),
            resources.getString(R.string.remove),
            resources.getString(R.string.cancel),
            true,
            View.OnClickListener {
                mActivity.startProgress()
                val onDeleted = {
                    mActivity.stopProgress()
                    resetListInternal()
                    emptyStudyBarIfNeeded()
                    SnackbarUtils.showSuccess(
                        mActivity,
                        resources.getString(R.string.library_selection_delete_sample_done_multiple)
                    )
                }
                val repository = viewModel.repository as DefaultLibraryRepository
                val deleteCallback = LibraryCallback(viewModel, 16)
                val dataSource = repository.localDataSource as DefaultLibraryLocalDataSource
                // The lock on the data source covers only getting the Realm and queuing the async
                // transaction; the transaction itself runs later.
                synchronized(dataSource) {
                    val realm = (dataSource.realmDb as DefaultRealmDB).getRealm()
                    realm.executeTransactionAsync(
                        RealmTransaction(2, deleteCallback, dataSource),
                        RealmTransactionCallback(realm, onDeleted),
                        RealmTransactionCallback(realm, onDeleted)
                    )
                }
            },
            null
        )
    }

    /**
     * Builds one sort menu item per option, marking the one whose ID matches the current sort. A
     * tap applies the sort and logs the title and user ID, but only when an analytics tracker
     * exists.
     */
    fun createSortBottomSheetItems(): List<MenuItem> {
        val selectedSortId = viewModel.selectedSort.id
        return viewModel.sortOptions.map { sortItem ->
            SortItem(
                sortItem.title,
                sortItem.id == selectedSortId,
                View.OnClickListener {
                    sortFieldChanged(sortItem)
                    val title = sortItem.title
                    val userId = viewModel.commonServiceProxy.getUserId()
                    val logger = Analytics.tracker
                    if (logger != null) {
                        val bundle = Bundle()
                        bundle.putString("sort_type", title)
                        bundle.putInt("user_id", userId)
                        logger.logEvent(bundle, "lb_click_mainSort")
                    }
                }
            )
        }
    }

    /**
     * Clears the running player of a hidden active book as stopPlayerIfActiveBookWasDeleted does,
     * but checks the study bar separately. The study bar is emptied whenever its book ID is among
     * the hidden IDs, even if the player is not running; with no study bar book it is left alone.
     */
    private fun removeHiddenBookFromPlayerAndStudyBar(hiddenIds: Set<Int>) {
        val activity = mActivity as LibraryHostActivity

        if (activity.isPlayerServiceRunning) {
            try {
                val audio = activity.audioPlayerService
                val activeBookId: Int? = audio.activeBook?.id

                if (activeBookId != null && activeBookId in hiddenIds) {
                    audio.discardActiveBookFromStudyBar()
                    activity.stopPlayer()
                    audio.setActiveBook(null)
                }
            } catch (_: RuntimeException) {
            }
        }
        if (viewModel.prefs.studyBarBook?.bookId in hiddenIds) {
            activity.emptyStudyBar()
        }
    }

    /**
     * Argument keys written by setBundleArguments; each key's value equals its name.
     */
    companion object {
        const val COLLECTION_ID: String = "COLLECTION_ID"
        const val COLLECTION_TITLE: String = "COLLECTION_TITLE"
        const val USER_CATEGORY: String = "USER_CATEGORY"
    }
}

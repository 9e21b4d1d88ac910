/*
 * Runs a subscription store page whose action bar opens a category list or search, and whose
 * buy-subscription sticky footer exists only for users with no remaining subscription time. A
 * scroll observer records the list index of the plans row and of the first visible row.
 * shouldHideStickyFooter compares the two, so the footer slides up once the plans row has scrolled
 * above the top and slides down when it comes back, while isStickyFooterVisible tracks the state
 * between animations. The footer button resolves its destination from the first item of that
 * recorded plans row. Login and logout events, and flags read in onResume, rebuild the list and
 * reset the footer state.
 */
package ir.zennetro.mybook.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import dagger.hilt.android.AndroidEntryPoint;

import io.appmetrica.analytics.AppMetrica;

import ir.zennetro.presentation.TextView;
import ir.quadebex.android.R;
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.subscription.SubsCheckService;

import javax.inject.Inject;

import unnamed.SessionUtils;
import unnamed.SubscriptionCheckInitializer;
import unnamed.LoginEvent;
import unnamed.LoggedOutEvent;
import unnamed.SubscriptionFooterBinding;
import unnamed.BoxClickCallback;
import unnamed.FooterSlideAnimationListener;
import unnamed.CategoryScaleAnimatorListener;
import unnamed.LibraryHostActivity;
import unnamed.ListScrollListener;
import unnamed.Analytics;
import unnamed.AnalyticsHolder;
import kotlin.Unit;
import unnamed.PurchaseItem;
import unnamed.InfinityActionBarBinding;
import unnamed.AppTheme;
import unnamed.ListScrollObserver;
import unnamed.CellsListItem;
import unnamed.Destination;
import unnamed.ThemeProvider;
import unnamed.AnalyticsTracker;

@AndroidEntryPoint
public class SubscriptionFirstPageFragment extends Hilt_SubscriptionFirstPageFragment implements ListScrollObserver {

    @Inject
    CommonServiceProxy commonServiceProxy;
    @Inject
    EventFlowBus eventFlowBus;
    private View stickyFooter;
    private TextView categoryView;
    private ExtendedFloatingActionButton buySubscriptionFab;
    /**
     * Absolute list index of the plans row, or -1 until a scroll pass has seen it. It is reset to
     * -1 when the list is rebuilt in onResume.
     */
    private int subscriptionPlansItemPosition = -1;
    /**
     * First visible absolute index at the last scroll callback, or -1 before any.
     */
    private int firstVisibleItemPosition = -1;
    /**
     * Mirrors whether the sticky footer is shown, so scrollChanged starts a slide only on a change
     * of state. It is written by initStickyFooterVisibility and setStickyFooterShown.
     */
    private boolean isStickyFooterVisible;

    @Override
    public void deserializeBundle() {
        pageType = 0;
    }

    @Override
    public boolean isFirstPageFragment() {
        return false;
    }

    @Override
    public boolean isSubscriptionPage() {
        return true;
    }

    @Override
    public boolean isSubscription() {
        return true;
    }

    @Override
    public CharSequence getFragmentTitle() {
        return getResources().getString(R.string.subscription_first_page);
    }

    @Override
    public View getActionbarFullView() {
        InfinityActionBarBinding binding = InfinityActionBarBinding.inflate(getLayoutInflater());

        binding.categoryButton.setOnClickListener(this::openCategoryList);

        binding.searchBar.setOnClickListener(this::openSearch);

        String hintString = getResources().getString(R.string.searchBarText, "\u06a9\u062a\u0627\u0628\u200c\u0647\u0627");
        binding.searchText.setText(hintString);

        // Re-applies colours on every theme change, only while the view lifecycle is active.
        // getViewLifecycleOwner throws if there is no fragment view yet, so this method must run
        // after onCreateView.
        ThemeProvider.getThemeLiveData().observe(
                getViewLifecycleOwner(),
                theme -> applyTheme(binding, theme)
        );

        // Full width, with the height taken from the action_bar_height dimension and truncated to
        // whole pixels.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.action_bar_height)
        );
        binding.root.setLayoutParams(params);
        return binding.root;
    }

    @Override
    public View getFooterView() {
        if (!hasRemainingSubscription()) {
            SubscriptionFooterBinding bindSubscriptionFooterBtn = SubscriptionFooterBinding.inflate(LayoutInflater.from(getContext()), null);
            // Subscribers get no footer. Others get an INVISIBLE footer, which keeps its layout
            // size but draws nothing.
            bindSubscriptionFooterBtn.footerView.setVisibility(View.INVISIBLE);
            return bindSubscriptionFooterBtn.footerView;
        } else {
            return null;
        }
    }

    @Override
    public View getStickyFooterView(ViewGroup parent) {
        if (!hasRemainingSubscription()) {
            SubscriptionFooterBinding bindSubscriptionFooterBtn = SubscriptionFooterBinding.inflate(LayoutInflater.from(getContext()), parent);
            stickyFooter = bindSubscriptionFooterBtn.footerView;
            // The button is looked up on the new footer before the visibility and click listener
            // are set, because setStickyFooterClickListener dereferences it.
            buySubscriptionFab = stickyFooter.findViewById(R.id.fabBuySubscription);
            initStickyFooterVisibility();
            setStickyFooterClickListener();
            return stickyFooter;
        } else {
            return null;
        }
    }

    @Override
    public boolean isActionBarVisible() {
        return true;
    }

    @Override
    public int getFragmentTitleGravity() {
        return Gravity.RIGHT;
    }

    @Override
    public boolean showBackButton() {
        return false;
    }

    @Override
    public CharSequence getAnalyticPageName() {
        return getResources().getString(R.string.subscription_first_page);
    }

    private void openCategoryList(View v) {
        // Opens the category list, then logs the current user id only when an analytics tracker is
        // set.
        mActivity.startFragment(new CategoryListFragment());
        int currentUserId = commonServiceProxy.getUserId();
        final AnalyticsTracker bookStoreHomeScreenLogger = Analytics.tracker;
        if (bookStoreHomeScreenLogger != null) {
            Bundle eventData = new Bundle();
            eventData.putInt("user_id", currentUserId);
            bookStoreHomeScreenLogger.logEvent(eventData, "tg_main_category");
        }
    }

    private void openSearch(View v) {
        // The cast assumes the host is a LibraryHostActivity; any other host throws
        // ClassCastException.
        LibraryHostActivity hostActivity = (LibraryHostActivity) mActivity;
        hostActivity.goToSearch(false);
    }

    private void applyTheme(InfinityActionBarBinding binding, AppTheme theme) {
        binding.root.setBackgroundColor(theme.getActionBarColor(requireContext()));
        Drawable backgroundDrawable1 = theme.getSearchBarBackground(requireContext());
        binding.searchBar.setBackground(backgroundDrawable1);
        int arrowTintColor = theme.getIconTint(requireContext());
        binding.searchIcon.setColorFilter(arrowTintColor);
        int hintTextColor = theme.getHintTextColor(requireContext());
        binding.searchText.setTextColor(hintTextColor);
        Drawable backgroundDrawable = theme.getButtonBackground(requireContext());
        binding.categoryButton.setBackground(backgroundDrawable);
        // The category label reuses the hint text colour.
        int categoryTextColor = theme.getHintTextColor(requireContext());
        binding.categoryText.setTextColor(categoryTextColor);
    }

    private boolean isSubscriptionPlansViewHolder(int absolutePosition) {
        var cellsView = this.getItemByIndex(absolutePosition).cellsData;
        // A row counts as the plans row when its cells data has listType 18.
        return cellsView.listType == 18;
    }

    private CellsListItem getItemByIndex(int position) {
        // Positions are absolute and include header views, as ListView.getItemAtPosition counts
        // them.
        return (CellsListItem) listView.getItemAtPosition(position);
    }

    @Override
    public void scrollStateChanged(int scrollState, int lastItemAbsolutePosition) {
    }

    @Override
    public void scrollChanged(int scrollState, int lastItemAbsolutePosition, boolean isFetching, boolean isTopCurrently) {
        // The plans row's position is learnt when it is shown; the footer slides in once it has
        // scrolled out of view, and out when it comes back.
        firstVisibleItemPosition = listView.getFirstVisiblePosition();
        // Footer rows are excluded from the scan. Example: with 20 items and 1 footer view, cells
        // is 19, so index 19 is never checked.
        int cells = listView.getCount() - listView.getFooterViewsCount();
        for (int i = firstVisibleItemPosition; i <= lastItemAbsolutePosition && i < cells; i++) {
            // A later match in the visible range overwrites an earlier one, and the index is kept
            // after the row scrolls away.
            if (isSubscriptionPlansViewHolder(i)) subscriptionPlansItemPosition = i;
        }
        // The scan still runs when there is no sticky footer (subscribers), but nothing is
        // animated.
        if (stickyFooter == null) return;
        // Example: plans row at 3 and first visible 5 gives hide false, so a hidden footer slides
        // up. Scrolling back to first visible 3 gives hide true, so a shown footer slides down.
        boolean hide = shouldHideStickyFooter();
        if (!hide && !isStickyFooterVisible) slideUpFooter();
        else if (hide && isStickyFooterVisible) slideDownFooter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Login and logout subscriptions are made before the base view is created, and the
        // returned jobs are kept in inherited fields.
        subscribeForEvents();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scroll tracking is attached only when the subscription check fails at view creation; the
        // check is not repeated later.
        if(!hasRemainingSubscription()) {
            addListViewScrollListener(this);
        }
        // If starting SubsCheckService throws (for example when background starts are refused),
        // the error is reported to AppMetrica and the page carries on.
        SubscriptionCheckInitializer.init(requireContext().getApplicationContext());
        try {
            Context context = requireContext();
            context.startService(new Intent(context, SubsCheckService.class));
        } catch (Exception e) {
            AppMetrica.reportError("SubscriptionCheck", "SubsCheckService", e);
        }
    }

    @Override
    public void onFinishLoading(Boolean isActive) {
        super.onFinishLoading(isActive);

        if (SessionUtils.isLoggedIn()) {
            // Preferences are read under the proxy's lock
            int deskState;
            synchronized (commonServiceProxy) {
                deskState = commonServiceProxy.sharedPreferences.getInt("PREFS_SUBSCRIPTION_DESK_STATE", -1);
            }
            // A missing key reads as -1, so only a stored 0 hides the category view. Logged-out
            // users always get it hidden, and nothing animates while categoryView is null.
            boolean isDeskShown = deskState != 0;
            if (isDeskShown) {
                if (categoryView != null) {
                    showCategory(true);
                }
            } else {
                if (categoryView != null) {
                    showCategory(false);
                }
            }
        } else {
            if (categoryView != null) {
                showCategory(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies footer visibility from the saved positions without animating.
        if (stickyFooter != null) initStickyFooterVisibility();
        boolean loginFlag;
        synchronized (commonServiceProxy) {
            loginFlag = commonServiceProxy.sharedPreferences.getBoolean("PREFS_SUBSCRIPTION_LOGIN_FLAG", false);
        }
        // Either flag triggers one rebuild. Both are cleared first, so the next resume does not
        // repeat it.
        if (loginFlag || commonServiceProxy.isSubscriptionStateChanged()) {
            commonServiceProxy.setSubscriptionLoginFlag(false);
            commonServiceProxy.setSubscriptionStateChanged(false);
            resetList();
            // With both positions at -1 the footer stays hidden until a scroll pass finds the
            // plans row again.
            if (!hasRemainingSubscription()) resetStickFooterVisibility();
            updateFooterView(false);
        }
    }

    private boolean hasRemainingSubscription() {
        // Remaining time counts only when logged in, so a logged-out account is treated as having
        // none.
        return SessionUtils.isLoggedIn()
                && commonServiceProxy.getAccountInfo().subscriptionRemainingTime > 0;
    }

    private void initStickyFooterVisibility() {
        if (stickyFooter == null) {
            return;
        }

        // Sets visibility directly with no animation, unlike the slides started in scrollChanged.
        if (shouldHideStickyFooter()) {
            stickyFooter.setVisibility(View.INVISIBLE);
            isStickyFooterVisible = false;
        } else {
            stickyFooter.setVisibility(View.VISIBLE);
            isStickyFooterVisible = true;
        }
    }

    private void resetStickFooterVisibility() {
        subscriptionPlansItemPosition = -1;
        firstVisibleItemPosition = -1;
        initStickyFooterVisibility();
    }

    private void subscribeForEvents() {
        loggedInEventJob = eventFlowBus.subscribe(LoginEvent.class).collect(event -> {
            onLoggedInEvent(event);
            return null;
        });

        loggedOutEventJob = eventFlowBus.subscribe(LoggedOutEvent.class).collect(event -> {
            onLoggedOutEvent(event);
            return null;
        });
    }

    private Unit onLoggedInEvent(LoginEvent event) {
        resetList();
        return null;
    }

    private Unit onLoggedOutEvent(LoggedOutEvent event) {
        resetList();
        return null;
    }

    private void showCategory(boolean show) {
        if (show) {
            // On show, the view is made INVISIBLE and then scaled up to 1 over 300 ms. On hide, it
            // is scaled down to 0 over the same time. The listener is built with 0 or 1
            // accordingly.
            categoryView.setVisibility(View.INVISIBLE);
            categoryView.animate()
                    .scaleX(1)
                    .scaleY(1)
                    .setDuration(300)
                    .setListener(new CategoryScaleAnimatorListener(this, 0))
                    .start();

        } else {
            categoryView.animate()
                    .scaleX(0)
                    .scaleY(0)
                    .setDuration(300)
                    .setListener(new CategoryScaleAnimatorListener(this, 1))
                    .start();
        }
    }

    private void setStickyFooterClickListener() {
        buySubscriptionFab.setOnClickListener(v -> onStickyFooterClicked(v));
    }

    private void onStickyFooterClicked(View v) {
        Destination destination;
        try {
            // Any exception while resolving the destination, such as the plans row not having been
            // found, is logged and the click does nothing.
            destination = getAllPlansDestination();
        } catch (Exception e) {
            Analytics.logError(e);
            return;
        }
        // Type 10 goes through the host's extended handler with the clicked view and a callback,
        // after a funnel step is logged. Other types use the basic handler. The click event is
        // logged in both cases.
        if (destination.type != 10) {
            mActivity.actOnBoxClicked(destination);
        } else {
            sendAnalyticEvent(destination);
            ((LibraryHostActivity) mActivity).actOnBoxClicked(destination, v, new BoxClickCallback(this, 0));
        }
        sendBuySubscriptionPlansClickedEvent();
    }

    private Destination getAllPlansDestination() {
        var plansModel = getItemByIndex(subscriptionPlansItemPosition).cellsData;
        // Only the first generic item of the plans row is used; an empty item list throws, which
        // is caught in onStickyFooterClicked.
        var destination = plansModel.getGenericData().getItems().get(0).getDestination();
        // Overwrites the purchase item on the destination taken from the row before returning it.
        destination.purchaseItem = new PurchaseItem(1, -1, null);
        return destination;
    }

    // Each purchase item value is reported as its own funnel step
    private void sendAnalyticEvent(Destination destination) {
        // The mapping is not in order (value 4 logs step 1). Values with no case, such as 5 or 6,
        // log nothing.
        switch (destination.purchaseItem.value) {
            case 0:
                AnalyticsHolder.logFunnelStep(0);
                break;
            case 1:
                AnalyticsHolder.logFunnelStep(2);
                break;
            case 2:
                AnalyticsHolder.logFunnelStep(3);
                break;
            case 3:
                AnalyticsHolder.logFunnelStep(4);
                break;
            case 4:
                AnalyticsHolder.logFunnelStep(1);
                break;
            case 7:
                AnalyticsHolder.logFunnelStep(6);
                break;
            case 8:
                AnalyticsHolder.logFunnelStep(5);
                break;
        }
    }

    private boolean shouldHideStickyFooter() {
        // Hidden while the plans row has not scrolled above the top, when either position is
        // unknown, or for subscribers. Example: plans row at 4 with first visible 4 is hidden, and
        // first visible 5 is shown.
        return firstVisibleItemPosition <= subscriptionPlansItemPosition
                || firstVisibleItemPosition == -1
                || subscriptionPlansItemPosition == -1
                || hasRemainingSubscription();
    }

    private void slideUpFooter() {
        // Starts one footer height below its place and moves up over 200 ms. Before layout the
        // height is 0, so there is no visible motion.
        Animation slideUp = new TranslateAnimation(0, 0, stickyFooter.getHeight(), 0);
        slideUp.setDuration(200);
        slideUp.setAnimationListener(new FooterSlideAnimationListener(this, 1));
        stickyFooter.startAnimation(slideUp);
    }

    private void slideDownFooter() {
        Animation slideDown = new TranslateAnimation(0, 0, 0, stickyFooter.getHeight());
        slideDown.setDuration(200);
        slideDown.setAnimationListener(new FooterSlideAnimationListener(this, 0));
        stickyFooter.startAnimation(slideDown);
    }

    private void sendBuySubscriptionPlansClickedEvent() {
        // Login state is sent as 1 or 0 alongside the user id.
        int loginState = SessionUtils.isLoggedIn() == true ? 1 : 0;
        int userId = commonServiceProxy.getUserId();
        final AnalyticsTracker logger = Analytics.tracker;
        if (logger != null) {
            Bundle eventData = new Bundle();
            eventData.putInt("keySubscriptionPlansUserId", userId);
            eventData.putInt("keySubscriptionPlansLoginState", loginState);
            logger.logEvent(eventData, "android_tg_subscription_fixBTN");
        }
    }

    public void addListViewScrollListener(ListScrollObserver observer) {
        // Replaces any scroll listener already set on the list, since a ListView holds only one.
        listView.setOnScrollListener(new ListScrollListener(this, observer, 2));
    }

    public static View categoryViewOf(SubscriptionFirstPageFragment fragment) {
        return fragment.categoryView;
    }

    public static void setStickyFooterShown(SubscriptionFirstPageFragment fragment, boolean shown) {
        // Sets visibility and the tracking flag together so that scrollChanged's comparison stays
        // in step. It throws if called before the sticky footer exists.
        fragment.stickyFooter.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        fragment.isStickyFooterVisible = shown;
    }
}

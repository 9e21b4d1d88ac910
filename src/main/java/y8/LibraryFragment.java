/*
 * Hosts a three-page pager of the purchased, wish list and offline lists, plus a child container
 * above it into which full lists and search are added on the child back stack. The container's
 * visibility follows the back stack size. The injected presenter is attached on every view
 * creation but started only once per instance, and destroyed with the fragment. Calls from the
 * main screen may arrive before the view exists, so the padding and a play request are kept in
 * fields and applied once the view is built. Sort and reload requests reach the pages over the
 * event bus, while refresh and reselection find the page fragments by the pager's tag.
 */
package y8;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

import databinding.FragmentLibraryBinding;
import ir.quadebex.android.App;
import ir.quadebex.android.R;
import ir.quadebex.android.event.downloading.book.ErrorMessage;
import ir.quadebex.android.event.downloading.book.LimitStorageDownloadBookEvent;
import ir.quadebex.android.event.library.SummaryReloadPagesEvent;
import ir.quadebex.android.event.library.sortdialog.ShowBottomSheetDialogOfflineBookEvent;
import ir.quadebex.android.event.library.sortdialog.ShowBottomSheetDialogSortSinglePurchesBookEvent;
import ir.quadebex.android.event.library.sortdialog.ShowBottomSheetDialogSortWishListEvent;
import ir.quadebex.android.model.request.LibrraryPlayButtonRequestWrap;
import ir.quadebex.android.util.SizeUtils;
import l8.LibraryPresenter;

/**
 * The library tab of the main screen: the purchased, wish list and offline tabs, and above them the
 * full list of a genre or the search. The main screen keeps it for its whole life, moves it clear
 * of the player panel, plays the books the shop asks for through it, and passes it the back key and
 * the reselection of the tab.
 */
public class LibraryFragment extends MainScreenFragment implements LibraryPresenter.LibraryView {

    private static final String ARG_TAB_ID = "tab_id";
    /**
     * Pager positions; getItem, getPageTitle and requestSort all map them the same way, with
     * purchased as the default case.
     */
    private static final int PAGE_PURCHASED = 0;
    private static final int PAGE_WISH_LIST = 1;
    private static final int PAGE_OFFLINE = 2;

    @Inject
    LibraryPresenter presenter;
    private FragmentLibraryBinding binding;
    /**
     * In dp; set before the view exists too.
     */
    private int bottomPadding = 0;
    /**
     * A play request that arrived before the view or the presenter was ready; only the latest one
     * is kept.
     */
    private LibrraryPlayButtonRequestWrap pendingPlay = null;
    /**
     * Kept on the instance, which outlives its views, so presenter.start runs once rather than on
     * every view recreation.
     */
    private boolean started = false;

    /**
     * tabId is the id of the bottom navigation item that shows this tab.
     */
    public static LibraryFragment newInstance(int tabId) {
        LibraryFragment fragment = new LibraryFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_TAB_ID, tabId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injects only on the first attach, so a later attach keeps the presenter that was already
        // started.
        if (presenter == null) {
            App.getAppComponent().plusMainActivityComponent().plusLibraryFragmentComponent().inject(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLibraryBinding.inflate(inflater, container, false);
        // A limit of two keeps the other two pages alive from any position, so page() can find
        // every page by its tag.
        binding.viewPager.setOffscreenPageLimit(2);
        // Only the shown page is resumed; the other pages are held at STARTED.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The adapter calls this only when no page with the position's tag exists yet, so
                // these instances are new pages.
                switch (position) {
                    case PAGE_WISH_LIST:
                        return new WishListLibraryFragment();
                    case PAGE_OFFLINE:
                        return new OfflineBookLibraryFragment();
                    default:
                        return new PurchaseLibraryFragment();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case PAGE_WISH_LIST:
                        return getString(R.string.library_tab_wish_list);
                    case PAGE_OFFLINE:
                        return getString(R.string.library_tab_offline);
                    default:
                        return getString(R.string.library_tab_purchased);
                }
            }
        });
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.searchButton.setOnClickListener(v -> openSearch());
        binding.sortButton.setOnClickListener(v -> requestSort());
        // Every push or pop on the child stack shows or hides the container.
        getChildFragmentManager().addOnBackStackChangedListener(this::showChildContainer);
        // Applies a padding that may have been set before the view existed.
        applyBottomPadding();
        // After recreation the child back stack may already be restored, so the container starts
        // visible when it holds entries.
        showChildContainer();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached on every new view, because onDestroyView drops the binding.
        presenter.attachView(this);
        if (!started) {
            started = true;
            presenter.start();
        }
        // Plays the request that came in before the view was ready, then clears it so it plays
        // only once.
        if (pendingPlay != null) {
            presenter.play(pendingPlay);
            pendingPlay = null;
        }
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Tied to the fragment rather than to its view, matching the single start in
        // onViewCreated.
        presenter.destroy();
        super.onDestroy();
    }

    // ---- what the main screen asks ----

    /**
     * Keeps the lists clear of the bottom navigation and the player panel (in dp).
     */
    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
        applyBottomPadding();
    }

    private void applyBottomPadding() {
        if (binding != null) {
            // Converted from dp to pixels by SizeUtils.dpToPx; only the bottom padding is set.
            binding.libraryLayout.setPadding(0, 0, 0, SizeUtils.dpToPx(bottomPadding));
        }
    }

    /**
     * The library tab was selected while shown: back to the tabs, or to the top of the list.
     */
    public void onTabReselected() {
        // Ignored when the fragment is detached or has no view.
        if (!isAdded() || binding == null) {
            return;
        }
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            // Pops every entry in one go: with a full list and a search stacked, both go and the
            // tabs show again.
            getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return;
        }
        // With no child shown, the current page scrolls to its top if it is a summary list.
        Fragment page = page(binding.viewPager.getCurrentItem());
        if (page instanceof SummaryLibraryFragment) {
            ((SummaryLibraryFragment) page).scrollToTop();
        }
    }

    /**
     * Plays (or pauses) the library book the shop's play button names.
     */
    public void play(LibrraryPlayButtonRequestWrap request) {
        // The presenter is null before the first onAttach and the binding is null without a view;
        // in both cases the request waits for onViewCreated.
        if (presenter == null || binding == null) {
            pendingPlay = request;
            return;
        }
        presenter.play(request);
    }

    /**
     * Every list of the library loads again (after a sign-in, a purchase, a change elsewhere).
     */
    public void updateLibrary() {
        // Every page subscribed to this event reloads, whether shown or not.
        EventBus.getDefault().post(new SummaryReloadPagesEvent());
    }

    /**
     * The list on top loads again; a full list of purchased books fetches the whole library first.
     */
    public void refresh() {
        if (!isAdded() || binding == null) {
            return;
        }
        // Looks in the container only when the back stack is non-empty; findFragmentById returns
        // the child added last.
        Fragment child = getChildFragmentManager().getBackStackEntryCount() > 0
                ? getChildFragmentManager().findFragmentById(R.id.child_container) : null;
        if (child instanceof FullListLibraryFragment) {
            ((FullListLibraryFragment) child).refresh();
        } else if (child instanceof SearchLibraryFragment) {
            ((SearchLibraryFragment) child).reload();
        } else {
            // With no child shown, the current pager page reloads.
            Fragment page = page(binding.viewPager.getCurrentItem());
            if (page instanceof BaseLibraryFragment) {
                ((BaseLibraryFragment) page).reload();
            }
        }
    }

    /**
     * Back: out of the full list or the search, then to the purchased tab, then the app goes to
     * the background (the player plays on).
     */
    public void onBackPressed() {
        // Pops one entry at a time, unlike onTabReselected, which clears them all.
        if (isAdded() && getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return;
        }
        if (binding != null && binding.viewPager.getCurrentItem() != PAGE_PURCHASED) {
            binding.viewPager.setCurrentItem(PAGE_PURCHASED);
            return;
        }
        if (getActivity() != null) {
            // The task goes to the background instead of the activity finishing.
            getActivity().moveTaskToBack(true);
        }
    }

    // ---- what the lists ask ----

    public void openFullList(int mode, String genreIdentifier, String genreTitle) {
        showChild(FullListLibraryFragment.newInstance(mode, genreIdentifier, genreTitle));
    }

    public void openSearch() {
        showChild(new SearchLibraryFragment());
    }

    private void showChild(Fragment child) {
        // Committing after the state is saved throws IllegalStateException, so the request is
        // dropped instead.
        if (!isAdded() || getChildFragmentManager().isStateSaved()) {
            return;
        }
        getChildFragmentManager().beginTransaction()
                .add(R.id.child_container, child)
                .addToBackStack(null)
                .commit();
        // Shows the container at once, because the commit runs later and the back stack listener
        // fires only then.
        if (binding != null) {
            binding.childContainer.setVisibility(View.VISIBLE);
        }
    }

    private void showChildContainer() {
        if (binding != null) {
            binding.childContainer.setVisibility(getChildFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The page the pager keeps for the position (FragmentPagerAdapter's tag).
     */
    private Fragment page(int position) {
        // FragmentPagerAdapter tags pages "android:switcher:" plus the pager id and the item id,
        // which is the position by default.
        return getChildFragmentManager().findFragmentByTag("android:switcher:" + binding.viewPager.getId() + ":" + position);
    }

    /**
     * The shown tab shows its sort sheet.
     */
    private void requestSort() {
        // Each tab subscribes to its own sort event, so only the shown tab opens its sheet.
        switch (binding.viewPager.getCurrentItem()) {
            case PAGE_WISH_LIST:
                EventBus.getDefault().post(new ShowBottomSheetDialogSortWishListEvent());
                break;
            case PAGE_OFFLINE:
                EventBus.getDefault().post(new ShowBottomSheetDialogOfflineBookEvent());
                break;
            default:
                EventBus.getDefault().post(new ShowBottomSheetDialogSortSinglePurchesBookEvent());
                break;
        }
    }

    /**
     * A download or a stream failed (the downloader or the player says why) while the library is
     * shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorMessage(ErrorMessage event) {
        // Messages are ignored while the tab is hidden, and null or blank ones are always ignored.
        if (isVisible() && event.getMessage() != null && !event.getMessage().trim().isEmpty()) {
            showError(event.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLimitStorageDownloadBook(LimitStorageDownloadBookEvent event) {
        // Unlike error messages, this is shown even while the tab is hidden.
        showMessage(R.string.library_message_storage_full);
    }
}

/*
 * Shared base for the library list screens. Subclasses supply the presenter, the adapter and the
 * views, and this class runs the lifecycle, the warning and banner states, the book taps and the
 * row updates driven by events. The presenter is injected on attach if absent, given this fragment
 * as its view on each onViewCreated, started on the first view and told to load on later ones,
 * detached in onDestroyView and destroyed in onDestroy. View fields live from bindCommonViews to
 * onDestroyView, so every method that touches them checks for null. Reload requests for all lists
 * travel as a SummaryReloadPagesEvent on EventBus.
 */
package y8;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import adapters.BaseAdapter;
import databinding.BottomSheetBinding;
import ir.quadebex.android.R;
import ir.quadebex.android.event.audioplayer.audiobook.PauseAudiobookEvent;
import ir.quadebex.android.event.audioplayer.audiobook.PlayAudiobookEvent;
import ir.quadebex.android.event.downloading.book.BookUnexpectedlyRemovedFromStorageEvent;
import ir.quadebex.android.event.downloading.book.ContinueDownloadingBookEvent;
import ir.quadebex.android.event.downloading.book.DownloadCompleteBookEvent;
import ir.quadebex.android.event.downloading.book.LimitStorageDownloadBookEvent;
import ir.quadebex.android.event.downloading.book.PauseDownloadingBookEvent;
import ir.quadebex.android.event.downloading.book.ResetDownloadingBookEvent;
import ir.quadebex.android.event.downloading.book.RestartDownloadingBookEvent;
import ir.quadebex.android.event.downloading.book.StartDownloadingBookEvent;
import ir.quadebex.android.event.downloading.book.StopDownloadingBookEvent;
import ir.quadebex.android.event.downloading.chapter.ChapterUnexpectedlyRemovedFromStorageEvent;
import ir.quadebex.android.event.downloading.chapter.DownloadedChapterEvent;
import ir.quadebex.android.event.downloading.chapter.DownloadingChapterEvent;
import ir.quadebex.android.event.downloading.chapter.StartDownloadingChapterEvent;
import ir.quadebex.android.event.library.PlayStatusUpdateEvent;
import ir.quadebex.android.event.library.SummaryReloadPagesEvent;
import ir.quadebex.android.event.library.UserLoginReloadEvent;
import ir.quadebex.android.model.enumeration.WarningTypeLibrary;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.settings.shopConfiguration.SampleStreamingModel;
import ir.quadebex.android.ui.activity.RegisterationActivity;
import ir.quadebex.android.util.AudioBookUtils;
import ir.quadebex.android.util.KeyClass;
import l8.BaseLibraryPresenter;

/**
 * What the library lists (the purchased, wish list and offline tabs, a full list and the search)
 * show and do alike: the loading mark, the warnings with their buttons and the premium banner; the
 * taps on a book and its options; the sort sheet; and the rows kept up to date with what the
 * downloader and the player report.
 */
public abstract class BaseLibraryFragment extends MainScreenFragment implements BaseLibraryPresenter.LibraryView, BaseAdapter.BookListener {

    /**
     * A paged list asks for its next page when this many rows are left below the last shown one.
     */
    private static final int LOAD_MORE_THRESHOLD = 3;

    /**
     * Set in bindCommonViews and nulled in onDestroyView; reload uses loadingView being non-null
     * as the sign that the views exist.
     */
    protected View loadingView;
    protected View warningLayout;
    protected TextView warningText;
    protected Button warningButton;
    protected ImageView premiumBanner;
    /**
     * Set only by setUpPagedList, so for an unpaged list it stays null and showLoadingMore does
     * nothing.
     */
    private View loadingMore;
    /**
     * Last premium offer from the presenter, kept across view rebuilds; the banner is shown only
     * while it and an EMPTY_PAGE warning are both present.
     */
    private SampleStreamingModel premium;
    /**
     * Warning currently in force, or null. The warning button and the banner both decide by it,
     * and it is set even while there are no views.
     */
    private WarningTypeLibrary warning;
    /**
     * Whether presenter.start() has run. It survives onDestroyView, so a rebuilt view loads again
     * instead of starting the presenter a second time.
     */
    private boolean started = false;

    /**
     * The presenter, or null before inject().
     */
    protected abstract BaseLibraryPresenter<?> getPresenter();

    /**
     * Sets the presenter, from the app's graph.
     */
    protected abstract void inject();

    /**
     * Gives the presenter this fragment as its view.
     */
    protected abstract void attachToPresenter();

    /**
     * The adapter of the shown books, or null before the view exists.
     */
    protected abstract BaseAdapter<?, ?> getAdapter();

    /**
     * Loads the list again, while its views exist (bindCommonViews to onDestroyView).
     */
    public void reload() {
        // Outside the span from bindCommonViews to onDestroyView the call does nothing, so events
        // that arrive while there is no view trigger no load.
        if (loadingView != null) {
            getPresenter().load();
        }
    }

    /**
     * Whether the list shows the wish list, whose books can be removed from it.
     */
    protected boolean isWishList() {
        return false;
    }

    protected void bindCommonViews(View loadingView, View warningLayout, TextView warningText, Button warningButton,
                                   ImageView premiumBanner) {
        this.loadingView = loadingView;
        this.warningLayout = warningLayout;
        this.warningText = warningText;
        this.warningButton = warningButton;
        this.premiumBanner = premiumBanner;
        // Both lambdas read warning and premium when tapped, not when set, so they always act on
        // the latest state.
        warningButton.setOnClickListener(v -> onWarningButton());
        premiumBanner.setOnClickListener(v -> openPremium());
    }

    /**
     * Shows the adapter's books in the list, one under another.
     */
    protected LinearLayoutManager setUpList(RecyclerView list) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        list.setAdapter(getAdapter());
        return layoutManager;
    }

    /**
     * Shows the adapter's books in a list that runs loadMore whenever its end is near on screen (a
     * layout that changes the shown rows reports dy 0, so a list that fits the screen asks too), and
     * shows loadingMore while the next page loads.
     */
    protected void setUpPagedList(RecyclerView list, View loadingMore, Runnable loadMore) {
        this.loadingMore = loadingMore;
        LinearLayoutManager layoutManager = setUpList(list);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy >= 0 ignores upward scrolls. Example: with 20 rows, loadMore runs once the
                // last visible position is 17 or higher. It runs on every scroll callback while
                // the end is in view, so loadMore receives repeated calls.
                if (dy >= 0 && layoutManager.findLastVisibleItemPosition() >= getAdapter().getItemCount() - LOAD_MORE_THRESHOLD) {
                    loadMore.run();
                }
            }
        });
    }

    protected LibraryFragment library() {
        Fragment parent = getParentFragment();
        // Null when the parent fragment is not a LibraryFragment or there is no parent.
        return parent instanceof LibraryFragment ? (LibraryFragment) parent : null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A fragment attached again keeps the presenter it already has, so its state is not
        // replaced by a new injection.
        if (getPresenter() == null) {
            inject();
        }
    }

    /**
     * The first time the view is made the presenter starts; after that it loads again.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter gets its view before start or load, so their results have a view to report
        // to.
        attachToPresenter();
        if (started) {
            reload();
        } else {
            started = true;
            getPresenter().start();
        }
    }

    @Override
    public void onDestroyView() {
        // Detached first, so the presenter stops calling into views that are about to be nulled;
        // the view methods still check for null.
        getPresenter().detachView();
        loadingView = null;
        warningLayout = null;
        warningText = null;
        warningButton = null;
        premiumBanner = null;
        loadingMore = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed only here and not in onDestroyView, so it and its state
        // outlive view rebuilds.
        getPresenter().destroy();
        super.onDestroy();
    }

    // ---- LibraryView ----

    @Override
    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWarning(WarningTypeLibrary type) {
        // Stored before the view check, so onWarningButton and the banner follow the latest
        // warning even if it came while there were no views.
        warning = type;
        if (warningLayout == null) {
            return;
        }
        switch (type) {
            case NO_INTERNET:
                warningText.setText(R.string.library_warning_no_internet);
                warningButton.setText(R.string.library_retry);
                warningButton.setTag(KeyClass.INTERNET_RETRY);
                break;
            case NO_SERVER_RESPONSE:
                warningText.setText(R.string.library_warning_no_server);
                warningButton.setText(R.string.library_retry);
                warningButton.setTag(KeyClass.SERVE_RETRY);
                break;
            case NO_LOGIN:
                warningText.setText(R.string.library_warning_no_login);
                warningButton.setText(R.string.library_login);
                warningButton.setTag(null);
                break;
            // Any other type falls through to the empty-list text and the shop button.
            case EMPTY_PAGE:
            default:
                warningText.setText(emptyText());
                warningButton.setText(R.string.library_go_to_shop);
                warningButton.setTag(KeyClass.GO_TO_STOR);
                break;
        }
        warningLayout.setVisibility(View.VISIBLE);
        // The banner is reconsidered here because it depends on the warning being EMPTY_PAGE.
        showPremiumBanner();
    }

    protected int emptyText() {
        return R.string.library_warning_empty;
    }

    @Override
    public void hideWarning() {
        warning = null;
        if (warningLayout != null) {
            warningLayout.setVisibility(View.GONE);
        }
    }

    private void onWarningButton() {
        // A tap after hideWarning finds no warning and does nothing.
        if (warning == null) {
            return;
        }
        switch (warning) {
            case NO_LOGIN:
                startActivity(new Intent(requireContext(), RegisterationActivity.class));
                break;
            case EMPTY_PAGE:
                if (host() != null) {
                    // null is passed in place of a book.
                    host().showBookInShop(null);
                }
                break;
            // NO_INTERNET and NO_SERVER_RESPONSE hide the warning and load again.
            default:
                hideWarning();
                reload();
                break;
        }
    }

    /**
     * For the paged lists: the mark below the list while its next page loads.
     */
    public void showLoadingMore(boolean show) {
        if (loadingMore != null) {
            loadingMore.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showPremium(SampleStreamingModel premium) {
        this.premium = premium;
        showPremiumBanner();
    }

    /**
     * The banner offers the premium subscription where a list is empty.
     */
    private void showPremiumBanner() {
        if (premiumBanner == null) {
            return;
        }
        // Example: with premium set, a NO_INTERNET warning hides the banner and EMPTY_PAGE shows
        // it. Whichever of showPremium and showWarning arrives second decides, since both call
        // here.
        if (premium == null || warning != WarningTypeLibrary.EMPTY_PAGE) {
            premiumBanner.setVisibility(View.GONE);
            return;
        }
        premiumBanner.setVisibility(View.VISIBLE);
        // The bundled drawable is shown while the image loads and again if the load fails.
        Glide.with(premiumBanner)
                .load(premium.getImageURL())
                .placeholder(R.drawable.library_premium_banner)
                .error(R.drawable.library_premium_banner)
                .into(premiumBanner);
    }

    private void openPremium() {
        // A tap with no link or no host does nothing.
        if (premium != null && premium.getWebViewURL() != null && host() != null) {
            host().handleDeepLink(premium.getWebViewURL(), premium.getForceTab());
        }
    }

    @Override
    public void showInPlayer(AudioBook book) {
        if (host() != null) {
            host().onBookPlayed(book);
        }
    }

    @Override
    public void startDownload(AudioBook book) {
        if (host() != null) {
            host().startDownload(book);
        }
    }

    @Override
    public void updateBook(AudioBook book) {
        // A null book, or a call with no adapter because the view is gone, is ignored.
        if (book != null && getAdapter() != null) {
            getAdapter().updateBook(book);
        }
    }

    @Override
    public void removeBook(AudioBook book) {
        if (getAdapter() != null) {
            getAdapter().removeBook(book);
            // Removing the last book turns the list into the empty-page warning, together with the
            // banner if premium is set.
            if (getAdapter().isEmpty()) {
                showWarning(WarningTypeLibrary.EMPTY_PAGE);
            }
        }
        // The other lists show the book too.
        EventBus.getDefault().post(new SummaryReloadPagesEvent());
    }

    // ---- BookListener ----

    /**
     * A download going on is paused, a paused one goes on. A book the user does not own plays its
     * sample. Otherwise, once the book is known to be playable, it is downloaded (a row of a full
     * list, when the book is not on the device) or played, or paused when it is playing.
     */
    @Override
    public void onBookAction(AudioBook book, boolean downloadOnIdle) {
        // Download states are checked before ownership, so a tap on a running download always
        // pauses it, whoever owns the book.
        int state = book.getLocalDownloadedState();
        if (state == KeyClass.TYPE_STATE_AUDIOBOOK_DOWNLOADING) {
            if (host() != null) {
                host().pauseDownload(book);
            }
            return;
        }
        if (state == KeyClass.TYPE_STATE_PAUSE_DOWNLOADING) {
            if (host() != null) {
                host().resumeDownload(book);
            }
            return;
        }
        // A book that is neither owned nor under a subscription plays its sample without a
        // playability check.
        if (!book.isOwner() && book.getSubscriptionStatus() == null) {
            getPresenter().playSample(book);
            return;
        }
        // The decision uses the checked book the presenter passes back, not the tapped one.
        getPresenter().checkPlayable(book, checked -> {
            if (!AudioBookUtils.canPlay(checked)) {
                // A non-null subscription status marks an expired subscription; any other failure
                // gets the generic not-playable message.
                showMessage(checked.getSubscriptionStatus() != null
                        ? R.string.library_message_expired : R.string.library_message_not_playable);
            } else if (downloadOnIdle && checked.getLocalDownloadedState() == KeyClass.TYPE_STATE_AUDIOBOOK_NOT_DOWNLOADED) {
                getPresenter().download(checked);
            } else {
                getPresenter().playPause(checked);
            }
        });
    }

    @Override
    public void onBookOptions(AudioBook book) {
        BaseLibraryPresenter<?> presenter = getPresenter();
        int state = book.getLocalDownloadedState();
        boolean playable = AudioBookUtils.canPlay(book);
        boolean subscription = BaseLibraryPresenter.isSubscriptionBook(book);
        // labels and actions grow in step, so dialog item i runs action i; every option must add
        // exactly one of each.
        List<Integer> labels = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        // Play or pause is offered only for a playable book with no download running or paused.
        if (playable && state != KeyClass.TYPE_STATE_AUDIOBOOK_DOWNLOADING && state != KeyClass.TYPE_STATE_PAUSE_DOWNLOADING) {
            labels.add(isPlaying(book) ? R.string.library_option_pause : R.string.library_option_play);
            actions.add(() -> presenter.playPause(book));
            if (presenter.canOpenInPlayer() && !isPlaying(book)) {
                labels.add(R.string.library_option_open_in_player);
                actions.add(() -> presenter.openInPlayer(book));
            }
        }
        if (book.isOwner() && state == KeyClass.TYPE_STATE_AUDIOBOOK_NOT_DOWNLOADED) {
            labels.add(R.string.library_option_download);
            actions.add(() -> onDownloadOption(book));
        }
        if (state == KeyClass.TYPE_STATE_AUDIOBOOK_DOWNLOADING) {
            labels.add(R.string.library_option_pause_download);
            // Reuses onBookAction, which pauses a running download or resumes a paused one before
            // ever reading downloadOnIdle.
            actions.add(() -> onBookAction(book, true));
        }
        if (state == KeyClass.TYPE_STATE_PAUSE_DOWNLOADING) {
            labels.add(R.string.library_option_resume_download);
            actions.add(() -> onBookAction(book, true));
        }
        // Deleting is offered for a finished download and also for a paused one.
        if (state == KeyClass.TYPE_STATE_AUDIOBOOK_DOWNLOADED || state == KeyClass.TYPE_STATE_PAUSE_DOWNLOADING) {
            labels.add(R.string.library_option_delete_download);
            actions.add(() -> confirm(R.string.library_confirm_delete, () -> presenter.deleteDownload(book)));
        }
        if (!book.isOwner() && presenter.canPlaySample()) {
            labels.add(R.string.library_option_play_sample);
            actions.add(() -> presenter.playSample(book));
        }
        // A subscription book gets a remove option and any other owned book an archive option,
        // both handled by presenter.archive; neither is offered in the wish list.
        if (subscription && presenter.canRemoveSubscriptionBook() && !isWishList()) {
            labels.add(R.string.library_option_remove_subscription);
            actions.add(() -> confirm(R.string.library_confirm_remove, () -> presenter.archive(book)));
        } else if (!subscription && book.isOwner() && presenter.canArchive() && !isWishList()) {
            labels.add(R.string.library_option_archive);
            actions.add(() -> confirm(R.string.library_confirm_archive, () -> presenter.archive(book)));
        }
        if (isWishList() && presenter.canRemoveFromWishList()) {
            labels.add(R.string.library_option_remove_wish_list);
            actions.add(() -> presenter.removeFromWishList(book));
        }
        // Always added last, so the dialog is never empty.
        labels.add(R.string.library_option_show_in_shop);
        actions.add(() -> {
            if (host() != null) {
                host().showBookInShop(book);
            }
        });
        CharSequence[] items = new CharSequence[labels.size()];
        for (int i = 0; i < labels.size(); i++) {
            items[i] = getString(labels.get(i));
        }
        new AlertDialog.Builder(requireContext())
                .setTitle(book.getTitle())
                .setItems(items, (dialog, which) -> actions.get(which).run())
                .show();
    }

    private void onDownloadOption(AudioBook book) {
        // Offline, the user only gets a message, and the playability check is not attempted.
        if (!getPresenter().isConnected()) {
            onNetworkRequired();
            return;
        }
        getPresenter().checkPlayable(book, checked -> {
            if (AudioBookUtils.canPlay(checked)) {
                getPresenter().download(checked);
            } else {
                showMessage(R.string.library_message_expired);
            }
        });
    }

    private static boolean isPlaying(AudioBook book) {
        try {
            // The chapter at the current index decides. A null list gives false, and an
            // out-of-range index or a null chapter throws, which is caught and gives false.
            return book.getChapters() != null && book.getChapters().get(book.getCurrentPlayedChapterNumber()).getPlayingNow();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * The action runs only on the positive button; the negative button just closes the dialog.
     */
    private void confirm(int message, Runnable action) {
        new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(R.string.library_yes, (dialog, which) -> action.run())
                .setNegativeButton(R.string.library_no, null)
                .show();
    }

    @Override
    public void onNetworkRequired() {
        showMessage(R.string.library_message_offline);
    }

    @Override
    public void onDownloadLimitReached() {
        showMessage(R.string.library_message_download_limit);
    }

    // ---- sort ----

    /**
     * The sort sheet; a new order reloads every list.
     */
    protected void showSortSheet() {
        // A tap after the fragment has left its activity is ignored, because requireContext would
        // throw.
        if (!isAdded()) {
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
        BottomSheetBinding binding = BottomSheetBinding.inflate(getLayoutInflater(), null, false);
        // A position in this array is a sort mode number, so getSortMode must return 0 to 5 or the
        // lookup throws.
        int[] ids = {R.id.sort_by_title, R.id.sort_oldest, R.id.sort_newest, R.id.sort_author,
                R.id.sort_narrator, R.id.sort_last_listening};
        binding.sortGroup.check(ids[getPresenter().getSortMode()]);
        // The loop maps the checked id back to its index. The posted event reloads every list, and
        // onSummaryReloadPages answers it here with reload.
        binding.sortGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int mode = 0; mode < ids.length; mode++) {
                if (ids[mode] == checkedId) {
                    getPresenter().setSortMode(mode);
                }
            }
            dialog.dismiss();
            EventBus.getDefault().post(new SummaryReloadPagesEvent());
        });
        dialog.setContentView(binding.getRoot());
        dialog.show();
    }

    // ---- what the downloader and the player report ----

    /**
     * A book changed its download or playback state.
     */
    protected void onBookEvent(AudioBook book) {
        // A hook for subclasses; by default it only passes the book to updateBook, which ignores
        // null.
        updateBook(book);
    }

    /**
     * A book finished downloading.
     */
    protected void onDownloadComplete(AudioBook book) {
        // A separate hook, so a subclass can treat a finished download differently from other
        // state changes.
        updateBook(book);
    }

    /**
     * All subscribers run on the main thread, where the views and the adapter may be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartDownloadingBook(StartDownloadingBookEvent event) {
        onBookEvent(event.getAudioBook());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueDownloadingBook(ContinueDownloadingBookEvent event) {
        onBookEvent(event.getAudioBook());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPauseDownloadingBook(PauseDownloadingBookEvent event) {
        onBookEvent(event.getAudioBook());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetDownloadingBook(ResetDownloadingBookEvent event) {
        onBookEvent(event.getAudioBook());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRestartDownloadingBook(RestartDownloadingBookEvent event) {
        onBookEvent(event.getAudioBook());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopDownloadingBook(StopDownloadingBookEvent event) {
        onBookEvent(event.getAudioBook());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLimitStorageDownloadBook(LimitStorageDownloadBookEvent event) {
        onBookEvent(event.getAudioBook());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadCompleteBook(DownloadCompleteBookEvent event) {
        onDownloadComplete(event.getAudioBook());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookUnexpectedlyRemovedFromStorage(BookUnexpectedlyRemovedFromStorageEvent event) {
        onBookEvent(event.getAudioBook());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartDownloadingChapter(StartDownloadingChapterEvent event) {
        onBookEvent(event.getAudioBook());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadingChapter(DownloadingChapterEvent event) {
        onBookEvent(event.getAudioBook());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadedChapter(DownloadedChapterEvent event) {
        onBookEvent(event.getAudioBook());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChapterUnexpectedlyRemovedFromStorage(ChapterUnexpectedlyRemovedFromStorageEvent event) {
        onBookEvent(event.getAudioBook());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayAudiobook(PlayAudiobookEvent event) {
        onBookEvent(event.getAudioBook());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPauseAudiobook(PauseAudiobookEvent event) {
        onBookEvent(event.getAudioBook());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayStatusUpdate(PlayStatusUpdateEvent event) {
        onBookEvent(event.getAudioBook());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginReload(UserLoginReloadEvent event) {
        // A login reloads the list; reload does nothing while there are no views.
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSummaryReloadPages(SummaryReloadPagesEvent event) {
        reload();
    }
}

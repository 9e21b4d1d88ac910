/*
 * Hosts the player view and passes the panel's calls (player, book, download state, reset, stop,
 * shown) to NowPlayingPresenter, which answers through the NowPlayingView methods that drive the
 * player view. The panel may call before a view exists, so the presenter is injected on first use
 * and the service listener waits in a field until the view is inflated. Chapter-start events from
 * the default EventBus reach the presenter from onCreate to onDestroy. The presenter itself is
 * attached only from onViewCreated to onDestroyView.
 */
package w8;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.SimpleExoPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

import databinding.FragmentNowPlayingBinding;
import ir.quadebex.android.App;
import ir.quadebex.android.event.audioplayer.audiobook.PlayAudiobookEvent;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.base.AudioBookChapter;
import ir.quadebex.android.ui.views.player.SlidingPanelHeaderPlayerView;
import j8.NowPlayingPresenter;

/**
 * The now-playing page of the player panel: the full player view (cover, time bar, controls,
 * speed, sleep timer, share and download) over the player the main screen hands on. The chapter
 * line follows the chapter the player starts.
 */
public class NowPlayingFragment extends Fragment implements NowPlayingPresenter.NowPlayingView {

    @Inject
    NowPlayingPresenter presenter;
    private FragmentNowPlayingBinding binding;
    /**
     * Keeping the listener here means one set before onCreateView, or before the view is
     * recreated, is applied to each new player view.
     */
    private SlidingPanelHeaderPlayerView.PlayerServiceListener playerServiceListener;

    public NowPlayingFragment() {
    }

    /**
     * The player panel hands the page its player and book before the page is attached, so the
     * presenter is injected on first use, from the app's graph.
     */
    private NowPlayingPresenter getPresenter() {
        if (presenter == null) {
            App.getAppComponent().plusMainActivityComponent().plusNowPlayingFragmentComponent().inject(this);
        }
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentNowPlayingBinding.inflate(inflater, container, false);
        binding.playerView.setActivity(requireActivity());
        if (playerServiceListener != null) {
            binding.playerView.setPlayerServiceNecessaryListener(playerServiceListener);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The NowPlayingView methods use the binding without checking it, so the presenter must
        // call them only between this attach and detachView in onDestroyView.
        getPresenter().attachView(this);
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the binding is cleared, so no presenter callback can
        // reach a null binding.
        getPresenter().detachView();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregistering before the presenter is destroyed means no chapter event reaches it
        // afterwards.
        EventBus.getDefault().unregister(this);
        getPresenter().destroy();
        super.onDestroy();
    }

    // Called by the player panel.

    void setPlayerServiceListener(SlidingPanelHeaderPlayerView.PlayerServiceListener listener) {
        playerServiceListener = listener;
        // With no view yet, the field alone holds the listener until onCreateView applies it.
        if (binding != null) {
            binding.playerView.setPlayerServiceNecessaryListener(listener);
        }
    }

    void setPlayer(SimpleExoPlayer player) {
        getPresenter().setPlayer(player);
    }

    void setBook(AudioBook book) {
        getPresenter().setBook(book);
    }

    void reset() {
        getPresenter().reset();
    }

    void showSleepCountdown(String countdown) {
        // Countdown text that arrives while no view exists is dropped.
        if (binding != null) {
            binding.playerView.setCountdownText(countdown);
        }
    }

    void stop() {
        getPresenter().stop();
    }

    void onDownloadStarted(AudioBook book) {
        getPresenter().onDownloadStarted(book);
    }

    void onDownloadPaused() {
        getPresenter().onDownloadPaused();
    }

    void onShown() {
        getPresenter().onShown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChapterPlayed(PlayAudiobookEvent event) {
        // Unlike the chapter page, an event without a chapter is passed on as it is, with no
        // lookup of the book's current chapter.
        getPresenter().onChapterPlayed(event.getAudioBook(), event.getAudioBookChapter());
    }

    // NowPlayingPresenter.NowPlayingView

    @Override
    public void showPlayer(SimpleExoPlayer player) {
        binding.playerView.setPlayer(player);
    }

    @Override
    public void showBook(AudioBook book) {
        binding.playerView.setAudioBook(book);
    }

    @Override
    public void showChapter(AudioBookChapter chapter) {
        binding.playerView.setChapter(chapter);
    }

    @Override
    public void clearBook() {
        binding.playerView.clearBook();
    }

    @Override
    public void showSleepModeInactive() {
        binding.playerView.showSleepModeInactive();
    }

    @Override
    public void showDownloadStarted(AudioBook book) {
        binding.playerView.onDownloadStarted(book);
    }

    @Override
    public void showDownloadPaused() {
        binding.playerView.onDownloadPaused();
    }

    @Override
    public void reloadCover() {
        binding.playerView.reloadCover();
    }
}

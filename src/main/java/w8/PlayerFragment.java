/*
 * Hosts three child pages in a tabbed ViewPager and routes the main screen's calls through
 * PlayerPresenter, which calls back through the PlayerView methods. Those callbacks fan out to the
 * child fragments. The presenter is created lazily by getPresenter, so the main screen may call
 * setBook or setPlayer before this fragment is attached. The children are built with the fragment,
 * so they can receive a player, a book or messages before any view exists. The view is attached to
 * the presenter in onViewCreated and detached in onDestroyView; the presenter is destroyed in
 * onDestroy.
 */
package w8;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.material.snackbar.Snackbar;

import javax.inject.Inject;

import databinding.FragmentPlayerBinding;
import ir.quadebex.android.App;
import ir.quadebex.android.R;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.ui.views.player.SlidingPanelHeaderPlayerView;
import j8.PlayerPresenter;

/**
 * The expanded player panel of the main screen: three pages under tabs, the player itself
 * (NowPlayingFragment), the chapters of the book (BookChaptersFragment) and the book's page in the
 * shop (a WebViewFragment). The main screen hands it the player and the playing book.
 */
public class PlayerFragment extends Fragment implements PlayerPresenter.PlayerView {

    /**
     * Must match the position that PagesAdapter.getItem maps to nowPlayingFragment (its default
     * branch).
     */
    private static final int PAGE_NOW_PLAYING = 0;

    @Inject
    PlayerPresenter presenter;
    private FragmentPlayerBinding binding;
    /**
     * Final and created with the fragment, so the same instances receive calls before and after
     * their views exist, and the adapter always returns these objects.
     */
    private final NowPlayingFragment nowPlayingFragment = new NowPlayingFragment();
    private final BookChaptersFragment bookChaptersFragment = new BookChaptersFragment();
    private final WebViewFragment aboutBookFragment = new WebViewFragment();

    public PlayerFragment() {
    }

    public static PlayerFragment newInstance() {
        return new PlayerFragment();
    }

    /**
     * The main screen gets its calls before the fragment is attached, so the presenter is injected
     * on first use, from the app's graph.
     */
    private PlayerPresenter getPresenter() {
        // A null field means no injection has run yet. The first caller, lifecycle or main screen,
        // builds the subcomponent chain; later calls reuse the injected presenter.
        if (presenter == null) {
            App.getAppComponent().plusMainActivityComponent().plusPlayerFragmentComponent().inject(this);
        }
        return presenter;
    }

    /**
     * @param listener makes sure the player service runs before the play button of the panel
     *                 plays (the main screen)
     */
    public void setListener(SlidingPanelHeaderPlayerView.PlayerServiceListener listener) {
        nowPlayingFragment.setPlayerServiceListener(listener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPlayerBinding.inflate(inflater, container, false);
        // With three pages, a limit of two keeps every page alive from any position, so the
        // chapters and shop pages are not torn down when the user swipes away.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(new PagesAdapter());
        // Tab titles come from PagesAdapter.getPageTitle once the tab layout is bound to the
        // pager.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaching after the view exists lets the presenter's callbacks, such as clearBook or
        // showPanelMessage, find a binding.
        getPresenter().attachView(this);
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the binding is dropped, so no callback arrives between
        // the two steps expecting a view.
        getPresenter().detachView();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Runs after onDestroyView, ending the presenter's work for this fragment; the presenter
        // is not rebuilt, because the field stays set.
        getPresenter().destroy();
        super.onDestroy();
    }

    // Called by the main screen.

    public void setBook(AudioBook book) {
        getPresenter().setBook(book);
    }

    public void setPlayer(SimpleExoPlayer player) {
        getPresenter().setPlayer(player);
    }

    public void reset() {
        getPresenter().reset();
    }

    public void stop() {
        getPresenter().stop();
    }

    public void showMessage(String message) {
        getPresenter().showMessage(message);
    }

    public void showSleepCountdown(String countdown) {
        // Goes straight to the now-playing page without the presenter, so it works whether or not
        // the view exists.
        nowPlayingFragment.showSleepCountdown(countdown);
    }

    public void onDownloadStarted(AudioBook book) {
        getPresenter().onDownloadStarted(book);
    }

    public void onDownloadPaused() {
        getPresenter().onDownloadPaused();
    }

    public void onPanelExpanded() {
        getPresenter().onPanelExpanded();
    }

    public void updateAboutBook() {
        getPresenter().updateAboutBook();
    }

    public void refreshAboutBook() {
        getPresenter().refreshAboutBook();
    }

    // PlayerPresenter.PlayerView

    @Override
    public void showPlayer(SimpleExoPlayer player) {
        // Both pages that follow playback get the same player instance.
        nowPlayingFragment.setPlayer(player);
        bookChaptersFragment.setPlayer(player);
    }

    @Override
    public void showBook(AudioBook book, boolean bookChanged) {
        nowPlayingFragment.setBook(book);
        bookChaptersFragment.setBook(book);
        // The shop page reloads only when the book itself changed; the other two pages take every
        // update.
        if (bookChanged) {
            aboutBookFragment.showAboutBook(book);
        }
    }

    @Override
    public void clearBook() {
        nowPlayingFragment.reset();
        bookChaptersFragment.reset();
        // clearBook may come from the main screen while there is no view; the pages are still
        // reset, and only the pager jump is skipped.
        if (binding != null) {
            // Returns the user to the player tab after a reset.
            binding.viewPager.setCurrentItem(PAGE_NOW_PLAYING);
        }
    }

    @Override
    public void showStopped() {
        nowPlayingFragment.stop();
    }

    @Override
    public void showPanelMessage(String message) {
        // Messages that arrive without a view are dropped, not queued.
        if (binding != null) {
            Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void showDownloadStarted(AudioBook book) {
        nowPlayingFragment.onDownloadStarted(book);
    }

    @Override
    public void showDownloadPaused() {
        nowPlayingFragment.onDownloadPaused();
    }

    @Override
    public void showAboutBook(AudioBook book) {
        aboutBookFragment.showAboutBook(book);
    }

    @Override
    public void reloadAboutBook() {
        aboutBookFragment.refresh();
    }

    @Override
    public void showPanelExpanded() {
        // Only the now-playing and shop pages are told; the chapters page gets no notice on
        // expand.
        nowPlayingFragment.onShown();
        aboutBookFragment.onShown();
    }

    /**
     * The player panel's three pages, made once with the fragment.
     */
    private final class PagesAdapter extends FragmentPagerAdapter {

        PagesAdapter() {
            // Only the page in view reaches the resumed state; the off-screen pages stay started.
            super(getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Positions 1 and 2 are fixed; every other value, 0 included, falls to the now-playing
            // page, the same mapping getPageTitle uses.
            switch (position) {
                case 1:
                    return bookChaptersFragment;
                case 2:
                    return aboutBookFragment;
                default:
                    return nowPlayingFragment;
            }
        }

        @Override
        public int getCount() {
            // Must equal the number of cases covered in getItem and getPageTitle.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 1:
                    return getString(R.string.player_tab_chapters);
                case 2:
                    return getString(R.string.player_tab_about_book);
                default:
                    return getString(R.string.player_tab_now_playing);
            }
        }
    }
}

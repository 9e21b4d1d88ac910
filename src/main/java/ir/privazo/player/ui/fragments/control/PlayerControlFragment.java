/*
 * Shows and drives the player from the slide-up panel. refresh reads AudioPlayerService through
 * the parent activity and rebuilds the title, chapter rows and download switcher only when the
 * active book object changes; on every call it also updates the play label, the seek bar and the
 * marked chapter. onViewCreated must run first, because it binds the views and builds the view
 * model that the switcher and the download tap rely on. The theme LiveData and the bus's
 * DownloadStateEvent flow are wired to PlayerControlHandler objects holding this fragment, and the
 * bus subscription is cancelled with the view.
 */
package ir.privazo.player.ui.fragments.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.generics.base.MservicesActivity;
import ir.privazo.player.service.AudioPlayerService;
import ir.privazo.player.ui.fragments.audioplayer.AudioPlayerFragmentViewModel;
import ir.quadebex.android.R;
import kotlinx.coroutines.Job;
import unnamed.AppTheme;
import unnamed.DownloadController;
import unnamed.DownloadRequest;
import unnamed.DownloadStateEvent;
import unnamed.DownloadStateSwitcher;
import unnamed.DownloadSwitchState;
import unnamed.ObserverAdapter;
import unnamed.PlayerControlHandler;
import unnamed.ThemeProvider;

/**
 * The audio player's control screen, in the main screen's slide-up panel (PlayerParentFragment):
 * the active book's title and its chapters (a tap plays that chapter; the one played is marked),
 * play/pause and a seek bar that drive AudioPlayerService, and the book's download state (a tap
 * downloads the book, pauses its download, or resumes it). It follows the player twice a second
 * while it is shown, the downloads through the bus, and the app's theme.
 */
public class PlayerControlFragment extends Fragment {
    public DownloadStateSwitcher downloadStateSwitcher;
    /**
     * Starts from the current theme, so refresh can colour chapter rows even before setAppTheme is
     * called.
     */
    private AppTheme appTheme = ThemeProvider.getCurrentTheme();
    private AudioPlayerFragmentViewModel viewModel;
    private Job downloadEvents;
    /**
     * Compared by reference with the player's active book, so a different object rebuilds the
     * chapter list and the switcher, even if it is the same book.
     */
    private BookWrapper shownBook;
    private TextView title;
    private TextView download;
    private SeekBar seekBar;
    private Button playButton;
    private LinearLayout chapters;
    /**
     * Bound to the main looper, so follow touches the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after every refresh, giving a refresh about every 500 ms until onPause
     * removes it.
     */
    private final Runnable follow = new Runnable() {
        @Override
        public void run() {
            refresh();
            handler.postDelayed(this, 500);
        }
    };

    public MservicesActivity getParentActivity() {
        return (MservicesActivity) requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player_control, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        title = view.findViewById(R.id.player_control_title);
        download = view.findViewById(R.id.player_control_download);
        seekBar = view.findViewById(R.id.player_control_seek);
        playButton = view.findViewById(R.id.player_control_play);
        chapters = view.findViewById(R.id.player_control_chapters);
        // A new view model is built each time the view is created, so the controller's state never
        // outlives the view.
        viewModel = new AudioPlayerFragmentViewModel(getParentActivity().downloadHandler);
        playButton.setOnClickListener(v -> {
            // The button is enabled only after refresh found an active book, which needs a
            // non-null player service.
            AudioPlayerService player = getParentActivity().getPlayerService();
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.play();
            }
            // Refreshes at once, so the label flips without waiting up to 500 ms for follow.
            refresh();
        });
        download.setOnClickListener(v -> onDownloadClick());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only the user's drags seek. The setProgress calls from refresh arrive with
                // fromUser false, so they never feed back into seekTo.
                if (fromUser) getParentActivity().getPlayerService().seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Tied to the view's lifecycle, so the theme observer stops when the view is destroyed.
        ThemeProvider.getThemeLiveData().observe(getViewLifecycleOwner(), new ObserverAdapter(new PlayerControlHandler(this, 2), 0));
        // collect returns the Job of the subscription, kept so onDestroyView can cancel it.
        downloadEvents = getParentActivity().eventFlowBus.subscribe(DownloadStateEvent.class).collect(new PlayerControlHandler(this, 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted rather than run directly, so the first refresh happens after the current message
        // finishes.
        handler.post(follow);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(follow);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        downloadEvents.cancel(null);
        super.onDestroyView();
    }

    public void setAppTheme(AppTheme appTheme) {
        this.appTheme = appTheme;
    }

    /** Colours the screen in the theme. */
    public void syncTheme() {
        requireView().setBackgroundColor(appTheme.backgroundColor(requireContext()));
        title.setTextColor(appTheme.mainTextColor(requireContext()));
        refresh();
    }

    /** A switcher for the book shown, and its state shown. */
    public void initDownloadStateSwitcher() {
        // With no book shown there is no switcher, and updateDownloadState then hides the download
        // label.
        downloadStateSwitcher = shownBook == null ? null : new DownloadStateSwitcher(viewModel, shownBook, new PlayerControlHandler(this, 0));
        updateDownloadState();
    }

    public void updateDownloadState() {
        download.setVisibility(downloadStateSwitcher == null ? View.GONE : View.VISIBLE);
        if (downloadStateSwitcher == null) return;
        int state = downloadStateSwitcher.currentState.stateCode;
        // Any state other than DOWNLOADED or DOWNLOADING shows the plain download label.
        download.setText(state == DownloadSwitchState.DOWNLOADED ? R.string.lib_download_done
                : state == DownloadSwitchState.DOWNLOADING ? R.string.downloading : R.string.lib_download);
    }

    private void onDownloadClick() {
        // Read once into a local, so a switcher rebuilt by refresh during this method does not
        // change what it acts on.
        DownloadStateSwitcher switcher = downloadStateSwitcher;
        if (switcher == null || switcher.bookFile == null) return;
        DownloadController controller = viewModel.downloadController;
        // Attached first, so the controller's requests and pause concern this switcher's book.
        viewModel.attachSwitcher(switcher);
        // A tap while DOWNLOADING pauses. Otherwise, if canDownload accepts the book and file, a
        // DownloadRequest with the book id and file id is submitted; if not, the handler's
        // download state for the book is reset. For example, a DOWNLOADED book that canDownload
        // refuses ends in resetDownloadState.
        controller.paused = switcher.currentState.stateCode == DownloadSwitchState.DOWNLOADING;
        if (controller.paused) {
            controller.downloadHandler.pauseAudioDownload(switcher.bookWrapper);
        } else if (controller.canDownload(switcher.bookWrapper, switcher.bookFile)) {
            controller.downloadRequests.submit(new DownloadRequest(switcher.bookWrapper.getId(), switcher.bookFile.getId()));
        } else {
            controller.downloadHandler.resetDownloadState(switcher.bookWrapper.getId());
        }
    }

    /** Shows the player's book (its chapters anew when it changed), whether it plays, and where. */
    private void refresh() {
        AudioPlayerService player = getParentActivity().getPlayerService();
        BookWrapper book = player == null ? null : player.getActiveBook();
        // Only a change of book object rebuilds the rows and the switcher; the per-tick updates
        // below run on every call.
        if (book != shownBook) {
            shownBook = book;
            title.setText(book == null ? getString(R.string.player_no_book) : book.getTitle());
            chapters.removeAllViews();
            // The book != null test makes a null book produce no rows. There is one row per audio
            // file, labelled from 1 while indexed from 0: three files give rows 1 to 3 for
            // chapters 0 to 2.
            for (int i = 0; book != null && i < book.getAudioFileOnServer().size(); i++) {
                TextView row = new TextView(requireContext());
                row.setText(getString(R.string.chapter) + " " + (i + 1));
                row.setPadding(0, 24, 0, 24);
                // An effectively final copy of i for the click lambda.
                int chapter = i;
                row.setOnClickListener(v -> {
                    getParentActivity().getPlayerService().playChapter(chapter);
                    refresh();
                });
                chapters.addView(row);
            }
            // The switcher is rebuilt only here, when the book changes, and its state is shown at
            // once.
            initDownloadStateSwitcher();
        }
        playButton.setEnabled(book != null);
        // From here the book is non-null, which means player is non-null as well.
        if (book == null) return;
        playButton.setText(player.isPlaying() ? R.string.library_option_pause : R.string.library_option_play);
        // The bar's range is the player's duration, so the bar's progress and seekTo share the
        // player's position units.
        seekBar.setMax((int) player.getDuration());
        seekBar.setProgress((int) player.getPosition());
        // Row i is chapter i, so the row at the player's chapter index is green and the rest take
        // the theme's text colour.
        for (int i = 0; i < chapters.getChildCount(); i++) {
            ((TextView) chapters.getChildAt(i)).setTextColor(i == player.getChapterIndex()
                    ? ContextCompat.getColor(requireContext(), R.color.green) : appTheme.mainTextColor(requireContext()));
        }
    }
}

/*
 * Shows the playing book's chapters in a RecyclerView and passes user actions and player events to
 * BookChaptersFragmentPresenter, which answers through the BookChaptersView methods. The panel may
 * call setBook, setPlayer and reset before a view exists, so the presenter is injected on first
 * use and the adapter outlives the view. Play and pause events from the default EventBus become a
 * previous/changed chapter pair for the presenter, and updateChapters then rebinds just those
 * rows. The subscription runs from onCreate to onDestroy, while the presenter is attached only
 * from onViewCreated to onDestroyView.
 */
package w8;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.material.snackbar.Snackbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import databinding.FragmentBookChaptersBinding;
import databinding.ItemAudiobookChapterBinding;
import ir.quadebex.android.App;
import ir.quadebex.android.R;
import ir.quadebex.android.event.audioplayer.audiobook.PauseAudiobookEvent;
import ir.quadebex.android.event.audioplayer.audiobook.PlayAudiobookEvent;
import ir.quadebex.android.event.downloading.chapter.DownloadedChapterEvent;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.base.AudioBookChapter;
import ir.quadebex.android.util.NumberUtils;
import j8.BookChaptersFragmentPresenter;

/**
 * The chapter page of the player panel: the chapters of the playing book, each with a play/pause
 * button whose ring follows the playing chapter, its duration, whether it is on the device, and a
 * button that deletes the file of a downloaded chapter that is not playing.
 */
public class BookChaptersFragment extends Fragment implements BookChaptersFragmentPresenter.BookChaptersView {

    /**
     * The field is package-private so BookChaptersFragmentInjector, in the same package, can
     * assign it directly.
     */
    @Inject
    BookChaptersFragmentPresenter presenter;
    private FragmentBookChaptersBinding binding;
    /**
     * It is kept across view recreation, so the chapter list and its playing flags survive
     * onDestroyView and show again in the next inflated list.
     */
    private final ChaptersAdapter adapter = new ChaptersAdapter();
    /**
     * It is used only for the ring on the playing row; while it is null, every row draws as
     * paused.
     */
    private SimpleExoPlayer player;

    public BookChaptersFragment() {
    }

    /**
     * The player panel hands the page its book before the page is attached, so the presenter is
     * injected on first use, from the app's graph.
     */
    private BookChaptersFragmentPresenter getPresenter() {
        // Whichever method runs first triggers injection, and every later call reuses that
        // presenter.
        if (presenter == null) {
            App.getAppComponent().plusMainActivityComponent().plusBookChaptersFragmentComponent().inject(this);
        }
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and not in onCreateView keeps play, pause and download events reaching
        // the presenter while the view is destroyed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentBookChaptersBinding.inflate(inflater, container, false);
        binding.chaptersList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.chaptersList.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getPresenter().attachView(this);
    }

    @Override
    public void onDestroyView() {
        getPresenter().detachView();
        // Removing the adapter drops the destroyed RecyclerView's reference to it, since the
        // adapter outlives the view.
        binding.chaptersList.setAdapter(null);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        getPresenter().destroy();
        super.onDestroy();
    }

    // Called by the player panel.

    void setBook(AudioBook book) {
        getPresenter().setBook(book);
    }

    void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        // Rebinds every row so the playing row's ring picks up the new player.
        adapter.notifyDataSetChanged();
    }

    void reset() {
        getPresenter().reset();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChapterPlayed(PlayAudiobookEvent event) {
        onPlayStateChanged(event.getAudioBook(), event.getAudioBookChapter(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChapterPaused(PauseAudiobookEvent event) {
        onPlayStateChanged(event.getAudioBook(), event.getAudioBookChapter(), false);
    }

    /**
     * An event without a chapter stands for the book's current chapter.
     */
    private void onPlayStateChanged(AudioBook book, AudioBookChapter chapter, boolean playing) {
        // An event without a chapter is dropped unless the current chapter number points inside
        // the list. For example, number 3 with 3 chapters fails the size test.
        if (chapter == null && book != null && book.getChapters() != null && book.getCurrentPlayedChapterNumber() != null
                && book.getCurrentPlayedChapterNumber() < book.getChapters().size()) {
            chapter = book.getChapters().get(book.getCurrentPlayedChapterNumber());
        }
        if (chapter != null) {
            // Only the id and the new flag go into a fresh chapter, so the presenter gets a
            // description of the change and not the event's own chapter object.
            AudioBookChapter changed = new AudioBookChapter();
            changed.setChapterId(chapter.getChapterId());
            changed.setPlayingNow(playing);
            // On play, the row flagged as playing (if any) goes in as the previous chapter so it
            // can be cleared; on pause there is no previous chapter.
            getPresenter().onPlayingChanged(playing ? playingChapter() : null, changed);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChapterDownloaded(DownloadedChapterEvent event) {
        getPresenter().onChapterDownloaded(event.getAudioBookChapter());
    }

    private AudioBookChapter playingChapter() {
        // Returns the first row flagged as playing, or null when no row is flagged or the list is
        // empty.
        for (AudioBookChapter chapter : adapter.chapters) {
            if (Boolean.TRUE.equals(chapter.getPlayingNow())) {
                return chapter;
            }
        }
        return null;
    }

    // BookChaptersFragmentPresenter.BookChaptersView

    @Override
    public void showChapters(AudioBook book) {
        // The adapter keeps its own list of the same chapter objects. Flags changed on those
        // objects show after a rebind, but chapters added to or removed from the book need another
        // showChapters.
        adapter.setChapters(book.getChapters());
        binding.emptyText.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        adapter.setChapters(null);
        binding.emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateChapters(AudioBookChapter previous, AudioBookChapter current) {
        // Either argument may be null or missing from the list; notifyChapterChanged skips those,
        // so only rows on screen are rebound.
        adapter.notifyChapterChanged(previous);
        adapter.notifyChapterChanged(current);
    }

    @Override
    public void showMessage(int message) {
        if (binding != null) {
            Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_SHORT).show();
        }
    }

    private final class ChaptersAdapter extends RecyclerView.Adapter<ChapterHolder> {

        private final List<AudioBookChapter> chapters = new ArrayList<>();

        void setChapters(List<AudioBookChapter> newChapters) {
            chapters.clear();
            if (newChapters != null) {
                chapters.addAll(newChapters);
            }
            notifyDataSetChanged();
        }

        void notifyChapterChanged(AudioBookChapter chapter) {
            // indexOf matches through AudioBookChapter's equals, so null or a chapter equal to no
            // listed one is ignored.
            int position = chapters.indexOf(chapter);
            if (position >= 0) {
                notifyItemChanged(position);
            }
        }

        @NonNull
        @Override
        public ChapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ChapterHolder(ItemAudiobookChapterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ChapterHolder holder, int position) {
            holder.bind(chapters.get(position));
        }

        @Override
        public int getItemCount() {
            return chapters.size();
        }
    }

    private final class ChapterHolder extends RecyclerView.ViewHolder {

        private final ItemAudiobookChapterBinding itemBinding;

        ChapterHolder(ItemAudiobookChapterBinding itemBinding) {
            super(itemBinding.getRoot());
            this.itemBinding = itemBinding;
        }

        void bind(AudioBookChapter chapter) {
            boolean playing = Boolean.TRUE.equals(chapter.getPlayingNow());
            boolean downloaded = Boolean.TRUE.equals(chapter.getDownloded());
            itemBinding.chapterTitle.setText(chapter.getTitle());
            // With no duration the row shows only the download state; otherwise it shows the
            // duration text, a bullet and the state.
            String duration = chapter.getDuration() == null ? "" : NumberUtils.getChapterDurationText(chapter.getDuration());
            String state = getString(downloaded ? R.string.chapter_downloaded : R.string.chapter_not_downloaded);
            itemBinding.chapterInfo.setText(duration == null || duration.isEmpty() ? state : duration + " • " + state);
            // Only a playing row with a player gets the live ring. Before setPlayer, even the
            // playing row shows as paused until setPlayer rebinds it.
            if (playing && player != null) {
                itemBinding.playPauseButton.setPlayed(player);
            } else {
                itemBinding.playPauseButton.setPaused();
            }
            // The background is set in both cases because a recycled holder would otherwise keep
            // the previous row's highlight.
            itemBinding.getRoot().setBackgroundResource(playing ? R.color.chapter_playing : android.R.color.transparent);
            // The listeners are replaced on every bind so a recycled holder acts on the chapter it
            // now shows.
            itemBinding.playPauseButton.setOnClickListener(v -> getPresenter().playPause(chapter));
            itemBinding.getRoot().setOnClickListener(v -> getPresenter().playPause(chapter));
            // The button is hidden while a chapter plays, so the playing chapter's file can't be
            // deleted from this list.
            itemBinding.deleteButton.setVisibility(downloaded && !playing ? View.VISIBLE : View.GONE);
            itemBinding.deleteButton.setOnClickListener(v -> getPresenter().deleteChapter(chapter));
        }
    }
}

/*
 * Holds the player and the book handed in and passes them, with chapter, sleep-timer and download
 * events, to the attached view. Every call to the view is skipped while no view is attached. The
 * book always reaches the view after the player: attachView and setPlayer show the player and then
 * the held book, and setBook only shows it once a player is held. Chapters reach the view only for
 * the book already held, matched by its audio book id.
 */
package j8;

import com.google.android.exoplayer2.SimpleExoPlayer;

import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.base.AudioBookChapter;

/**
 * Presenter of the now-playing page. The player view binds its controls only once it has a
 * player, so the book is shown after the player: a book that comes first waits for it.
 */
public class NowPlayingPresenter {

    public interface NowPlayingView {
        void showPlayer(SimpleExoPlayer player);

        void showBook(AudioBook book);

        void showChapter(AudioBookChapter chapter);

        void clearBook();

        void showSleepModeInactive();

        void showDownloadStarted(AudioBook book);

        void showDownloadPaused();

        void reloadCover();
    }

    private NowPlayingView view;
    private SimpleExoPlayer player;
    private AudioBook book;

    public NowPlayingPresenter() {
    }

    public void attachView(NowPlayingView view) {
        this.view = view;
        // A view attached before any player gets nothing yet; a later setPlayer shows the player
        // and the held book.
        if (player != null) {
            view.showPlayer(player);
            if (book != null) {
                view.showBook(book);
            }
        }
    }

    public void detachView() {
        view = null;
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        // A null player is stored, so setBook, onChapterPlayed and onShown stop showing things,
        // but the view is not told and keeps the player it had.
        if (view != null && player != null) {
            view.showPlayer(player);
            if (book != null) {
                view.showBook(book);
            }
        }
    }

    public void setBook(AudioBook book) {
        this.book = book;
        // Without a player the book is only stored; setPlayer or attachView shows it later.
        if (view != null && player != null && book != null) {
            view.showBook(book);
        }
    }

    /**
     * Another chapter of the shown book started; chapters of other books are ignored.
     */
    public void onChapterPlayed(AudioBook playingBook, AudioBookChapter chapter) {
        // A chapter is taken only when both books carry the same non-null id; for example a held
        // id of 12 and a playing id of 15 return here, and so does any chapter while no book is
        // held.
        if (book == null || playingBook == null || chapter == null || book.getAudioBookId() == null
                || !book.getAudioBookId().equals(playingBook.getAudioBookId())) {
            return;
        }
        // The playing book replaces the held one, so a later attachView or setPlayer shows this
        // newer copy.
        book = playingBook;
        if (view != null && player != null) {
            view.showChapter(chapter);
        }
    }

    public void reset() {
        book = null;
        if (view != null) {
            view.clearBook();
        }
    }

    public void stop() {
        if (view != null) {
            view.showSleepModeInactive();
        }
    }

    public void onDownloadStarted(AudioBook book) {
        if (view != null) {
            view.showDownloadStarted(book);
        }
    }

    public void onDownloadPaused() {
        if (view != null) {
            view.showDownloadPaused();
        }
    }

    /**
     * The panel was opened: a cover that failed to load is tried again.
     */
    public void onShown() {
        if (view != null && book != null && player != null) {
            view.reloadCover();
        }
    }

    public void destroy() {
        // Same as detachView: the player and the book stay held for the next view.
        view = null;
    }
}

/*
 * Holds the book and the player given to the expanded player panel and forwards them, together
 * with stop, message, download and shop-page events, to the panel's view once one is attached.
 * Unlike the now-playing page there is no order between player and book: each is shown as soon as
 * it arrives and a view is attached. Every call to the view is dropped while none is attached, but
 * the book and the player are kept and attachView replays them.
 */
package j8;

import com.google.android.exoplayer2.SimpleExoPlayer;

import ir.quadebex.android.model.pojo.library.base.AudioBook;

/**
 * Presenter of the expanded player panel. It keeps the book and the player the main screen hands
 * over, also while the panel has no views yet, and gives them to the panel's pages once they
 * exist.
 */
public class PlayerPresenter {

    public interface PlayerView {
        void showPlayer(SimpleExoPlayer player);

        /**
         * @param bookChanged true when the book is another one than the one shown before
         */
        void showBook(AudioBook book, boolean bookChanged);

        void clearBook();

        void showStopped();

        void showPanelMessage(String message);

        void showDownloadStarted(AudioBook book);

        void showDownloadPaused();

        void showAboutBook(AudioBook book);

        void reloadAboutBook();

        void showPanelExpanded();
    }

    private PlayerView view;
    private AudioBook book;
    private SimpleExoPlayer player;

    public PlayerPresenter() {
    }

    /**
     * The views exist: they get the player and the book held so far.
     */
    public void attachView(PlayerView view) {
        this.view = view;
        if (player != null) {
            view.showPlayer(player);
        }
        if (book != null) {
            // The new views have shown no book, so the held one is always passed as changed.
            view.showBook(book, true);
        }
    }

    public void detachView() {
        view = null;
    }

    public AudioBook getBook() {
        return book;
    }

    public void setBook(AudioBook book) {
        // A null book is ignored, so reset is the only way to empty the held book.
        if (book == null) {
            return;
        }
        // A book counts as changed when none was held, the held one has no id, or the ids differ;
        // a held id of 7 with a new id of 7 gives false, so the view is only refreshed, while 7
        // then 9 gives true.
        boolean bookChanged = this.book == null || this.book.getAudioBookId() == null
                || !this.book.getAudioBookId().equals(book.getAudioBookId());
        this.book = book;
        if (view != null) {
            view.showBook(book, bookChanged);
        }
    }

    public void setPlayer(SimpleExoPlayer player) {
        // Unlike setBook, a null player is stored and passed on to the view.
        this.player = player;
        if (view != null) {
            view.showPlayer(player);
        }
    }

    /**
     * The player holds no book any more: the pages are emptied.
     */
    public void reset() {
        book = null;
        if (view != null) {
            view.clearBook();
        }
    }

    /**
     * Playback was stopped (for example by the sleep timer).
     */
    public void stop() {
        if (view != null) {
            view.showStopped();
        }
    }

    public void showMessage(String message) {
        // Null and empty messages are dropped, so the view only gets text to show.
        if (view != null && message != null && !message.isEmpty()) {
            view.showPanelMessage(message);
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

    public void onPanelExpanded() {
        if (view != null) {
            view.showPanelExpanded();
        }
    }

    /**
     * Shows the shop page of the playing book again from its start.
     */
    public void updateAboutBook() {
        // Needs a held book; refreshAboutBook below asks the view to reload without passing a
        // book.
        if (view != null && book != null) {
            view.showAboutBook(book);
        }
    }

    public void refreshAboutBook() {
        if (view != null) {
            view.reloadAboutBook();
        }
    }

    public void destroy() {
        // Same as detachView: the book and player stay held.
        view = null;
    }
}

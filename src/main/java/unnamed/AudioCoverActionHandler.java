/*
 * Connects a cover's view to the download handler and the audio player for one book at a time.
 * bind reads the handler's state for the book and sets the view to match. open starts the player
 * for the stored book. download stores the book and priority and puts the view in its prepared
 * state. bind and download both replace the stored book, so open plays whichever of them ran last,
 * and each runs its optional callback as its final step.
 */
package unnamed;

import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.Prefs;

/**
 * What an audio book's cover does: shows whether the book's files are on the device, plays the book
 * when tapped, and prepares its download (AudioDownloadHelper queues the files).
 */
public final class AudioCoverActionHandler {
    public final ActivityContext activity;
    public final PrivazoAppRepository repository;
    public final Prefs prefs;
    public final BookOpenView view;
    public final int source;
    public boolean openDetailsOnClick;
    public boolean archiveShelf;
    public DownloadPriority priority = DownloadPriority.NORMAL;
    private BookWrapper book;

    public AudioCoverActionHandler(ActivityContext activity, PrivazoAppRepository repository, Prefs prefs, BookOpenView view, int source) {
        this.activity = activity;
        this.repository = repository;
        this.prefs = prefs;
        this.view = view;
        this.source = source;
    }

    /** Keeps the book and shows its download state; then runs after, when given. */
    public void bind(BookWrapper book, CoverBindMode mode, Runnable after) {
        this.book = book;
        DownloadHandler downloads = activity.getDownloadHandler();
        // The checks run in this order, so a book reported as downloaded shows as downloaded even
        // if a download for it is also reported running. Only a book that is neither gets the
        // download button.
        if (downloads.isAudioBookDownloaded(book)) {
            view.showDownloaded();
        } else if (downloads.isAudioDownloadRunning(book)) {
            view.showLoading();
        } else {
            view.showDownloadButton();
        }
        // after runs synchronously, once the view already shows the new state; null means nothing
        // more to do.
        if (after != null) {
            after.run();
        }
    }

    /** Plays the bound book. */
    public void open() {
        // Before any bind or download there is no book, and open does nothing.
        if (book != null) {
            activity.startAudioPlayer(book);
        }
    }

    /** Prepares the book's download at the priority given, before its files are queued. */
    public void download(BookWrapper book, DownloadPriority priority, Runnable after) {
        this.book = book;
        this.priority = priority;
        // prepareUi sets state code 1 in each BookOpenView class here.
        view.prepareUi();
        if (after != null) {
            after.run();
        }
    }
}

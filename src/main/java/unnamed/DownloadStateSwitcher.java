/*
 * Works out the player screen's download state from the book's server and local chapter lists and
 * from the download handler, keeping it in currentState and the first missing chapter in bookFile.
 * Each refresh passes onChange a Boolean that says whether the state code moved.
 */
package unnamed;

import ir.privazo.dataprovider.data.BookFile;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.player.ui.fragments.audioplayer.AudioPlayerFragmentViewModel;
import kotlin.jvm.functions.Function1;

/**
 * The download state of the book in the player's screen (currentState), and bookFile, its first
 * chapter not on the device (null once all are). onChange hears, after each refresh, whether the
 * state changed.
 */
public final class DownloadStateSwitcher {
    public final AudioPlayerFragmentViewModel viewModel;
    public final BookWrapper bookWrapper;
    public BookFile bookFile;
    public DownloadSwitchState currentState;
    private final Function1<Object, ?> onChange;

    public DownloadStateSwitcher(AudioPlayerFragmentViewModel viewModel, BookWrapper bookWrapper, Function1<Object, ?> onChange) {
        this.viewModel = viewModel;
        this.bookWrapper = bookWrapper;
        this.onChange = onChange;
        // The first read sets the state without calling onChange, so the next refresh compares
        // against it.
        read();
    }

    /** Reads the state again, and tells onChange whether it changed. */
    public void refresh() {
        onChange.invoke(read());
    }

    /**
     * bookFile is searched first because a null bookFile alone means DOWNLOADED. The
     * running-download check is made only when some chapter is still missing.
     */
    private boolean read() {
        bookFile = null;
        for (BookFile chapter : bookWrapper.getAudioFileOnServer()) {
            if (!bookWrapper.getAudioFilesOnLocal().contains(chapter)) {
                bookFile = chapter;
                break;
            }
        }
        int code = bookFile == null ? DownloadSwitchState.DOWNLOADED
                : viewModel.downloadController.downloadHandler.isAudioDownloadRunning(bookWrapper)
                ? DownloadSwitchState.DOWNLOADING : DownloadSwitchState.NOT_DOWNLOADED;
        // currentState is null only during the constructor's read, whose result is thrown away.
        // After that, a change means a different state code, even though a new state object
        // replaces the old one each time.
        boolean changed = currentState == null || currentState.stateCode != code;
        currentState = new DownloadSwitchState(code);
        return changed;
    }
}

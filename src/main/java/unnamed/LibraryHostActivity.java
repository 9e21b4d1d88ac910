/*
 * Declares the callbacks and shared services a hosting activity must give the library screens:
 * navigation, sheets and dialogs, toasts, progress and player controls, plus getters for the
 * repositories, prefs, the event bus and download handling. Any activity that hosts these screens
 * has to implement every method.
 */
package unnamed;

import android.view.View;

import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.data.LibraryUserCategory;
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.player.service.AudioPlayerService;
import ir.privazo.repository.model.cover.BookCoverRepository;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.Prefs;
import ir.privazo.repository.model.shareprefs.RestrictedUtiles;

/**
 * What the library screens and their views ask of the activity that hosts them.
 */
public interface LibraryHostActivity {
    void actOnBoxClicked(Destination destination);

    /**
     * Overload of the one above that also takes the tapped cover view and a progress listener.
     */
    void actOnBoxClicked(Destination destination, View bookCover, ProgressListener progressListener);

    void startRegisterBottomSheetActivity(LoginCallback loginCallback);

    void startLibrarySearchFragment();

    void startSendCommentFragment(int bookId, String title, String author, String cover);

    void showCreateUserCategoryBottomSheet(CategoryCreatedListener listener, LibraryUserCategory category);

    /**
     * A second overload further down adds isEditingShelves; this one takes only the book.
     */
    void showUserCategoryManagerBottomSheet(BookWrapper wrapper);

    void showWarningToast(String message);

    void goToSearch(boolean fromStore);

    CommonServiceProxy getCommonServiceProxy();

    Prefs getPref();

    AudioPlayerService getAudioPlayerService();
    PrivazoAppRepository getPrivazoAppRepository();
    BookCoverRepository getBookCoverRepository();
    DownloadHandler getDownloadHandler();
    EventFlowBus getEventFlowBus();
    RestrictedUtiles getRestrictedUtiles();
    boolean isPlayerServiceRunning();
    void stopPlayer();
    void stopDownload();
    void emptyStudyBar();
    void startProgress();
    void stopProgress();
    void showNoConnectionWarningToast();
    /**
     * Takes the dialog texts, whether it can be cancelled, a click listener and a runnable run on
     * dismissal.
     */
    void showConfirmDialog(String title, String message, String positive, String negative, boolean cancelable,
                           View.OnClickListener listener, Runnable onDismiss);
    /** The book's details page; fromArchiveShelf when it is opened from the archive shelf. */
    void startBookDetailsFragment(BookWrapper book, View cover, boolean fromArchiveShelf);
    /** The shelf manager for the book; isEditingShelves opens it on editing the shelves. */
    void showUserCategoryManagerBottomSheet(BookWrapper book, boolean isEditingShelves);
}

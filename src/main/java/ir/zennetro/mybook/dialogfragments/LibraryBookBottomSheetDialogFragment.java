/*
 * Shows a bottom sheet for one library book: a header with title, cover and optional preview
 * buttons, and an action menu built from the book's state and the shelf it was opened from.
 * setBundleArguments packs the book and flags into the arguments. onCreateDialog reads them back
 * into bookWrapper, isPreview, isArchiveShelf and libraryUserCategoryId, and the header, menu and
 * every action read these fields. Most network actions use the same order: check connectivity,
 * then login (passing a retry action to the registration sheet), then show progress and call the
 * repository API with a callback that holds this fragment. Downloads and file removal go through
 * the injected DownloadHandler and confirmation dialogs.
 */
package ir.zennetro.mybook.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import dagger.hilt.android.AndroidEntryPoint;

import ir.zennetro.presentation.BookCoverImageView;
import ir.zennetro.presentation.TextView;
import ir.quadebex.android.R;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.data.LibraryUserCategory;
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.player.service.AudioPlayerService;
import ir.privazo.repository.model.cover.BookCoverRepository;
import ir.privazo.repository.model.db.DbRepository;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.Prefs;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.SessionUtils;
import unnamed.LibraryActionListener;
import unnamed.HeaderClickListener;
import unnamed.DeferredAction;
import unnamed.ShareCoverLoader;
import unnamed.DownloadRemovalCallback;
import unnamed.RegisterRetryAction;
import unnamed.TextDownloadConfig;
import unnamed.AudioDownloadConfig;
import unnamed.ReadStateRetryAction;
import unnamed.CategoryDialogCallback;
import unnamed.AddToReadEvent;
import unnamed.DownloadHandler;
import unnamed.DownloadPriority;
import unnamed.LibraryHostActivity;
import unnamed.BookOpenController;
import unnamed.BaseDownloadInfo;
import unnamed.AudioDownloadHelper;
import unnamed.DownloadInfo;
import unnamed.Book;
import unnamed.ActivityContext;
import unnamed.DownloadTransaction;
import unnamed.MenuItem;
import unnamed.ViewUtils;
import unnamed.MenuItemEntry;
import unnamed.AppTheme;
import unnamed.SnackbarUtils;
import unnamed.BookAddedEvent;
import unnamed.LibraryCategoryRequest;
import unnamed.Analytics;
import unnamed.AudioCoverActionHandler;

@AndroidEntryPoint
public class LibraryBookBottomSheetDialogFragment extends Hilt_LibraryBookBottomSheetDialogFragment {
    /**
     * Argument keys shared by setBundleArguments, which writes them, and deserializeBundle, which
     * reads them.
     */
    private static final String BUNDLE_IS_PREVIEW = "BUNDLE_IS_PREVIEW";
    private static final String BUNDLE_IS_ARCHIVE_SHELF = "BUNDLE_IS_ARCHIVE_SHELF";
    private static final String BUNDLE_LIBRARY_USER_CATEGORY_ID = "BUNDLE_LIBRARY_USER_CATEGORY_ID";
    @Inject
    protected DownloadHandler downloadHandler;

    @Inject
    protected BookCoverRepository bookCoverRepository;

    @Inject
    protected PrivazoAppRepository repository;

    @Inject
    protected CommonServiceProxy commonServiceProxy;

    @Inject
    EventFlowBus eventFlowBus;

    @Inject
    protected Prefs prefs;

    @Inject
    protected DbRepository dbRepository;

    /**
     * Taken from getActivity() in onCreateDialog and cast to the host type; many methods below
     * call it without a null check, so they rely on that cast having run.
     */
    protected LibraryHostActivity activity;
    private View headerView;
    /**
     * Tracks whether the preview button panel is visible; only displayBtnPanel changes it.
     */
    private boolean headerShow;
    /**
     * Run by fullVersionClickAction after the sheet is dismissed; if it is null, the click only
     * dismisses.
     */
    private View.OnClickListener onClickListener;
    /**
     * Keeps -1 only until deserializeBundle runs, because setBundleArguments always stores a
     * value; onCreateItems treats -1 as "not opened from a user shelf".
     */
    private int libraryUserCategoryId = -1;
    private boolean isPreview;
    private boolean isArchiveShelf;
    private BookWrapper bookWrapper;
    private View divider;
    private TextView title;
    private TextView bookmarkTv;
    private ImageView bookmarkImg;

    public void addBookToReadLibraryEvent() {
        // Posts the event with a false flag, whatever state the book is in.
        eventFlowBus.post(new AddToReadEvent(false));
    }

    public void clearSubscriptionActiveBookIfNeeded() {
        // Resets the stored subscription book id to 0 only when it points at this book, so another
        // book's setting is left alone.
        if (prefs.getSubscriptionActiveBookId() == bookWrapper.getId()) {
            prefs.setSubscriptionActiveBookId(0);
        }
    }

    /**
     * Each call builds a new audio controller around the host and carries the archive-shelf flag,
     * so downloads started from the archive keep that context.
     */
    private AudioCoverActionHandler createAudioDownloadController() {
        AudioCoverActionHandler controller = new AudioCoverActionHandler((ActivityContext) activity, repository,
                prefs, new AudioDownloadConfig((Context) activity), 5);
        controller.archiveShelf = isArchiveShelf;
        return controller;
    }

    private BookOpenController createTextDownloadController() {
        BookOpenController controller = new BookOpenController((FragmentActivity) activity, repository, downloadHandler, prefs, new TextDownloadConfig((Context) activity, 0), 5);
        controller.tracked = isArchiveShelf;
        // The book is prepared before the controller is returned, so a later startPurchase acts on
        // this book and its borrowed state.
        controller.prepareBook(bookWrapper, false, bookWrapper.isBorrowed());
        return controller;
    }

    /**
     * Unlike moveToArchive, this only opens a confirmation and does not dismiss the sheet; the
     * confirm text differs for owned books and other books.
     */
    public void deleteBookFromLibrary() {
        if (!SessionUtils.isNetworkAvailable()) {
            // The offline warning is skipped if the host is gone, but the method still returns.
            if (activity != null) {
                activity.showWarningToast(((AppCompatActivity) activity).getResources().getString(R.string.remove_from_archive_offline_error));
            }
            return;
        }

        // The retry action is built before the login check so the registration sheet can repeat
        // this request after the user signs in.
        RegisterRetryAction registerRetryAction = new RegisterRetryAction(this, 2);
        if (!SessionUtils.isLoggedIn()) {
            activity.startRegisterBottomSheetActivity(registerRetryAction);
            return;
        }

        String message;
        if (bookWrapper.isMine()) {
            message = getResources().getString(R.string.remove_from_library_des_buy);
        } else {
            message = getResources().getString(R.string.remove_from_library_des_infinity);
        }
        activity.showConfirmDialog(null, message,
                getResources().getString(R.string.delete_book),
                getResources().getString(R.string.cancel), true, new LibraryActionListener(this, 7), null);
    }

    private void deserializeBundle() {
        Bundle bundle = getArguments();
        bookWrapper = BookWrapper.deserialize(bundle);
        // The value is stored with putSerializable, so it is read back the same way; unboxing
        // throws if the key is absent, which means the arguments must come from
        // setBundleArguments.
        isPreview = (Boolean) bundle.getSerializable(BUNDLE_IS_PREVIEW);
        // getInt gives 0 when the key is absent, which would replace the -1 field default.
        libraryUserCategoryId = bundle.getInt(BUNDLE_LIBRARY_USER_CATEGORY_ID);
        isArchiveShelf = bundle.getBoolean(BUNDLE_IS_ARCHIVE_SHELF);

        // For owned books the on-desk flag is re-read from the local database rather than from the
        // bundle, so it requires a stored row for that id.
        if (bookWrapper.isMine()) {
            bookWrapper.setOnDesk(dbRepository.getBook(bookWrapper.getId()).isOnDesk());
        }
    }

    /**
     * Toggles the bookmark: local database state decides whether the remove or the add request is
     * sent, and the sheet closes before progress is shown.
     */
    public void doBookMark() {
        if (!SessionUtils.isNetworkAvailable()) {
            if (activity != null) {
                activity.showNoConnectionWarningToast();
            }
            return;
        }

        RegisterRetryAction registerRetryAction = new RegisterRetryAction(this, 3);
        if (!SessionUtils.isLoggedIn()) {
            activity.startRegisterBottomSheetActivity(registerRetryAction);
            return;
        }
        dismiss();
        activity.startProgress();

        if (repository.dbRepository.isBookmarked(bookWrapper.getId())) {
            repository.api.removeBookmark(bookWrapper.getId(), new LibraryBookCallback(this, 3));
        } else {
            repository.api.addBookmark(bookWrapper.getId(), bookWrapper.getRefId(), new LibraryBookCallback(this, 4));
        }
    }

    public void emptyStudyBarIfNeeded() {
        Book activeStudyBook = prefs.getStudyBarBook();
        // Returns when the study bar is empty or shows a different book, so only this book's entry
        // is cleared.
        if (activeStudyBook == null || activeStudyBook.getBookId() != bookWrapper.getId()) {
            return;
        }
        activity.emptyStudyBar();
    }

    /**
     * Sends the archive request after the connectivity and login checks; the result comes back
     * through the callback, not this method.
     */
    public void moveToArchive() {
        if (!SessionUtils.isNetworkAvailable()) {
            activity.showWarningToast(getResources().getString(R.string.move_to_archive_offline_error));
            return;
        }

        RegisterRetryAction registerRetryAction = new RegisterRetryAction(this, 0);
        if (!SessionUtils.isLoggedIn()) {
            activity.startRegisterBottomSheetActivity(registerRetryAction);
            return;
        }

        dismiss();
        activity.startProgress();
        repository.api.moveBookToArchive(bookWrapper.getId(),
                new LibraryBookCallback(this, 0));
    }

    private void openBookCategoryManager() {
        activity.showUserCategoryManagerBottomSheet(bookWrapper);
    }

    private void openCreateUserCategory() {
        activity.showCreateUserCategoryBottomSheet(new CategoryDialogCallback(this, 1), null);
    }

    /**
     * Audio books: the tracked download is cancelled if one exists, then the files for the book id
     * are deleted either way. Text books: the download is removed, then other queued downloads for
     * the same book are removed as a batch.
     */
    private void removeBookDownloads() {
        if (bookWrapper.isAudioBook()) {
            if (downloadHandler.hasAudioDownload(bookWrapper)) {
                downloadHandler.removeDownload(bookWrapper);
            }
            // Ensure all files are deleted .
            downloadHandler.deleteDownloadedFiles(bookWrapper.getId());
        } else {
            downloadHandler.removeDownload(bookWrapper);
            int bookId = bookWrapper.getId();
            ArrayList<Integer> downloadIds = new ArrayList<>();
            DownloadTransaction downloadTransaction = downloadHandler.getDownloadTransaction();
            // Collect this book's queued downloads whose status is not 8, then remove them in one transaction
            for (BaseDownloadInfo info : downloadTransaction.getItems()) {
                try {
                    if (DownloadHandler.getStatus(info).intValue() != 8 && DownloadHandler.getBookId(info).intValue() == bookId) {
                        downloadIds.add(Integer.valueOf(((DownloadInfo) info).id));
                    }
                } catch (Exception e) {
                }
            }
            // Ids are gathered before any removal, so no removal happens during the loop over
            // getItems(), and an empty list opens no transaction.
            if (!downloadIds.isEmpty()) {
                downloadTransaction.beginTransaction();
                try {
                    for (Integer downloadId : downloadIds) {
                        downloadHandler.removeDownloadById(downloadId);
                    }
                } finally {
                    downloadTransaction.endTransaction();
                }
            }
        }
    }

    /**
     * Logs the menu event only when an analytics tracker exists, then asks for confirmation with a
     * message that depends on ownership.
     */
    private void removeDownloadedFiles() {
        int userId = commonServiceProxy.getUserId();
        if (Analytics.tracker != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("user_id", userId);
            Analytics.tracker.logEvent(bundle, "lb_menu_remove_files");
        }
        String message;
        if (bookWrapper.isMine()) {
            message = getResources().getString(R.string.remove_book_files_des_buy);
        } else {
            message = getResources().getString(R.string.remove_book_files_des_infinity);
        }
        activity.showConfirmDialog(null, message,
                getResources().getString(R.string.remove),
                getResources().getString(R.string.cancel), true, new LibraryActionListener(this, 0), null);
    }

    /**
     * Stops playback only when the running player's active book is this book. The service is told
     * to drop the book from the study bar before the player stops, and its active book is cleared
     * last.
     */
    public void removeHiddenBookFromPlayerAndStudyBar() {
        if (activity.isPlayerServiceRunning()) {
            try {
                AudioPlayerService audioPlayerService = activity.getAudioPlayerService();
                if (audioPlayerService.getActiveBook() != null && audioPlayerService.getActiveBook().getId() == bookWrapper.getId()) {
                    audioPlayerService.discardActiveBookFromStudyBar();
                    activity.stopPlayer();
                    audioPlayerService.setActiveBook(null);
                }
            } catch (RuntimeException re) {
            }
        }
        emptyStudyBarIfNeeded();
    }

    /**
     * Needs only connectivity, not login. The callback carries categoryId so the result can be
     * matched to the shelf it was removed from.
     */
    private void removeLibraryCategory(int categoryId) {
        if (!SessionUtils.isNetworkAvailable()) {
            activity.showWarningToast(getResources().getString(R.string.network_error_message_library_category));
            return;
        }
        activity.startProgress();
        repository.api.removeCategory(new LibraryCategoryRequest(bookWrapper.getId(), categoryId),
                new LibraryCategoryCallback(this, categoryId));
    }

    /**
     * Only asks for confirmation; the sample files are deleted later by removeSampleConfirmAction.
     */
    private void removeSampleFiles() {
        Analytics.logEvent("remove");
        activity.showConfirmDialog(null, getResources().getString(R.string.remove_sample_confirmation), getResources().getString(R.string.remove),
                getResources().getString(R.string.cancel), true, new LibraryActionListener(this, 6), null);
    }

    /**
     * Mirrors moveToArchive with the restore request and its own retry code and callback code.
     */
    public void restoreFromArchive() {
        if (!SessionUtils.isNetworkAvailable()) {
            activity.showWarningToast(getResources().getString(R.string.restore_from_archive_offline_error));
            return;
        }

        RegisterRetryAction registerRetryAction = new RegisterRetryAction(this, 1);
        if (!SessionUtils.isLoggedIn()) {
            activity.startRegisterBottomSheetActivity(registerRetryAction);
            return;
        }

        dismiss();
        activity.startProgress();
        repository.api.restoreBook(bookWrapper.getId(),
                new LibraryBookCallback(this, 1));
    }

    /**
     * The sheet is dismissed even when the host is gone and the details screen cannot be opened.
     */
    private void seeDetail(BookCoverImageView sharedView) {
        Analytics.logEvent("details");
        if (activity != null) {
            activity.startBookDetailsFragment(bookWrapper, sharedView, isArchiveShelf);
        }
        dismiss();
    }

    /**
     * Posts a sticky event with fromLibrary set, so listeners can tell this add came from the
     * library.
     */
    private void sendBookAddedFromLibraryEvent() {
        BookAddedEvent event = new BookAddedEvent();
        event.bookId = bookWrapper.getId();
        event.fromLibrary = true;
        eventFlowBus.postSticky(event);
    }

    /**
     * Loads share data by the book's ref id and gives the loaded result, together with the
     * caller's bitmap, to the callback.
     */
    public void sendShareIntent(Bitmap bitmap) {
        new ShareCoverLoader(
                repository,
                bookWrapper.getId(),
                bookWrapper.getRefId()
        ).load(new ShareBitmapCallback(this, bitmap));
    }

    /**
     * Unlike sendShareIntent, the loader gets the fixed "Library-Share" string instead of the ref
     * id; progress starts here and the callback must stop it.
     */
    private void shareCover() {
        if (!SessionUtils.isNetworkAvailable()) {
            activity.showNoConnectionWarningToast();
            return;
        }
        activity.startProgress();
        Analytics.logEvent("share");

        int userId = commonServiceProxy.getUserId();
        int bookId = bookWrapper.getId();
        if (Analytics.tracker != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("user_id", userId);
            bundle.putInt("book_id", bookId);
            Analytics.tracker.logEvent(bundle, "lb_menu_share");
        }
        new ShareCoverLoader(
                repository,
                bookWrapper.getId(),
                "Library-Share"
        ).load(new ShareLinkCallback(this));
    }

    public void showError(String errorText) {
        SnackbarUtils.INSTANCE.showError((AppCompatActivity) activity, errorText);
    }

    /**
     * Returns false without doing anything if an audio download already exists for the book.
     * Otherwise the controller queues it at normal priority before the helper starts it, and true
     * lets the caller log the start.
     */
    private boolean startAudioBookDownload() {
        if (downloadHandler.hasAudioDownload(bookWrapper)) {
            return false;
        }

        AudioCoverActionHandler controller = createAudioDownloadController();
        controller.download(bookWrapper, DownloadPriority.NORMAL, null);

        AudioDownloadHelper.startDownload(bookWrapper, downloadHandler, eventFlowBus, controller);
        return true;
    }

    /**
     * Dismisses first, so the sheet closes even when canDownload refuses or the device is offline.
     * The start event is logged only when the chosen path reports true.
     */
    private void startBookDownload() {
        dismiss();

        if (!downloadHandler.canDownload(bookWrapper)) return;
        if (!SessionUtils.isNetworkAvailable()) {
            activity.showNoConnectionWarningToast();
            return;
        }
        boolean start = bookWrapper.isAudioBook() ? startAudioBookDownload() : startTextBookDownload();
        if (start) {
            int userId = commonServiceProxy.getUserId();
            if (Analytics.tracker != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("user_id", userId);
                Analytics.tracker.logEvent(bundle, "lb_menu_download_start");
            }
        }
    }

    /**
     * Example: with no download record, the book leaves the sample queue and a new purchase flow
     * starts. Status 120 resumes that download id. Status 100 or 110 returns false and leaves the
     * queue as it is.
     */
    private boolean startTextBookDownload() {
        int downloadId = bookWrapper.getDownloadId(false);
        DownloadInfo downloadInfo = downloadHandler.getDownloadInfo(downloadId);
        if (downloadInfo != null && (downloadInfo.status == 100 || downloadInfo.status == 110)) {
            return false;
        }

        // Runs before the resume or purchase branch, so both paths take the book out of the sample
        // queue.
        downloadHandler.removeFromSampleQueue(bookWrapper.getId());

        if (downloadInfo != null && downloadInfo.status == 120) {
            downloadHandler.resumeDownload(downloadId);
            return true;
        }
        createTextDownloadController().startPurchase();
        return true;
    }

    /**
     * Uses bookmarkTv and bookmarkImg, which are bound only by displayBtnPanel(true); the green
     * icon is shown only when the book is not bookmarked yet.
     */
    public void updateBookMarkTextAndImage() {
        if (repository.dbRepository.isBookmarked(bookWrapper.getId())) {
            bookmarkTv.setText(((Context) activity).getString(R.string.remove_from_bookmarked));
            bookmarkImg.setVisibility(View.GONE);
        } else {
            bookmarkTv.setText(((Context) activity).getString(R.string.bookmark_book));
            bookmarkImg.setVisibility(View.VISIBLE);
            Glide.with((Context) activity)
                    .load(R.drawable.ic_bookmark_green)
                    .into(bookmarkImg);
        }
    }

    /**
     * Sends the delete request directly; the connectivity and login checks live in
     * deleteBookFromLibrary.
     */
    public void deleteBookFromLibraryAction(View view) {
        activity.startProgress();
        repository.api.deleteBook(bookWrapper.getId(), new LibraryBookCallback(this, 2));
    }

    public void bookmarkClickAction(View view) {
        doBookMark();
    }

    /**
     * The sheet closes whether or not a listener was set; the purchase event is logged only when
     * one was.
     */
    public void fullVersionClickAction(View view) {
        dismiss();
        if (onClickListener != null) {
            Analytics.logEvent("purchase");
            onClickListener.onClick(view);
        }
    }

    public void coverClickAction(BookCoverImageView bookCoverImageView, View view) {
        seeDetail(bookCoverImageView);
    }

    public void moveToArchiveAction(View view) {
        moveToArchive();
    }

    public void restoreFromArchiveAction(View view) {
        restoreFromArchive();
    }

    public void deleteBookAction(View view) {
        deleteBookFromLibrary();
    }

    public void startBookDownloadAction(View view) {
        startBookDownload();
    }

    /**
     * Takes the same path as startBookDownloadAction; audio or text handling is chosen inside
     * startBookDownload.
     */
    public void downloadAllFilesAction(View view) {
        startBookDownload();
    }

    public void shareCoverAction(View view) {
        shareCover();
    }

    public void sendCommentAction(View view) {
        sendComment();
    }

    public void sendBookAddedAction(View view) {
        sendBookAddedFromLibraryEvent();
    }

    public void readStateAction(View view) {
        // Marking as read carries a deferred action that the add callback can run; the unread path
        // below carries none.
        setReadState(true, new DeferredAction(this, 25));
    }

    public void unreadAction(View view) {
        setReadState(false);
    }

    public void removeSampleAction(View view) {
        removeSampleFiles();
    }

    public void removeDownloadsAction(View view) {
        removeDownloadedFiles();
    }

    /**
     * Dismisses before opening the category manager so the two sheets are not shown at once.
     */
    public void userCategoriesAction(View view) {
        dismiss();
        openBookCategoryManager();
    }

    public void removeCategoryAction(View view) {
        // Uses the shelf id from the arguments; this menu item appears only when that id is not
        // -1.
        dismiss();
        removeLibraryCategory(libraryUserCategoryId);
    }

    public void userCategoryCreatedAction(LibraryUserCategory category) {
        // Reopens the category manager for this book whatever category was created.
        activity.showUserCategoryManagerBottomSheet(bookWrapper);
    }

    public void removeFilesDoneAction(int fileRemoveDone) {
        // The argument is ignored; only the book's cover is deleted.
        bookCoverRepository.deleteCover(bookWrapper.getId());
    }

    /**
     * Dismisses, cancels downloads, clears the cover cache and then deletes the book's stored
     * data. The cache key is the negated id, so book 42 clears key -42.
     */
    public void removeDownloadsConfirmAction(View view) {
        dismiss();
        removeBookDownloads();
        ViewUtils.clearCoverCache(-this.bookWrapper.getId(), (Context) activity);
        this.repository.dbRepository.deleteBookData(this.bookWrapper, new DownloadRemovalCallback(this, 1));
    }

    /**
     * Besides deleting the cover, clears the study bar if it shows this book and confirms with a
     * snackbar.
     */
    public void removeSampleFilesDoneAction(int fileRemoveDone) {
        bookCoverRepository.deleteCover(bookWrapper.getId());
        emptyStudyBarIfNeeded();
        SnackbarUtils.INSTANCE.show((AppCompatActivity) activity, ((Context) activity).getString(R.string.library_selection_delete_sample_done_single));
    }

    /**
     * Unlike removeDownloadsConfirmAction, this does not dismiss the sheet or cancel downloads; it
     * clears the cache and deletes the book data with a different callback code.
     */
    public void removeSampleConfirmAction(View view) {
        ViewUtils.clearCoverCache(-this.bookWrapper.getId(), (Context) activity);
        this.repository.dbRepository.deleteBookData(this.bookWrapper, new DownloadRemovalCallback(this, 0));
    }

    public void displayBtnPanel(boolean show) {
        // All lookups run on headerView, so this must be called after onCreateHeaderView has
        // inflated it.
        View btnPanel = headerView.findViewById(R.id.libraryBottomSheetHeaderBtnPanel);
        if (show) {
            btnPanel.setVisibility(View.VISIBLE);
            View bookmarkBtn = headerView.findViewById(R.id.libraryBottomSheetHeaderBookmarkBtn);
            // The bookmark views are bound before updateBookMarkTextAndImage, which writes to
            // them.
            bookmarkTv = headerView.findViewById(R.id.libraryBottomSheetHeaderBookmarkTv);
            bookmarkImg = headerView.findViewById(R.id.libraryBottomSheetHeaderBookmarkImg);
            bookmarkBtn.setOnClickListener(new LibraryActionListener(this, 8));
            updateBookMarkTextAndImage();
            View fullVersionBtn = headerView.findViewById(R.id.libraryBottomSheetHeaderFullVersionBtn);
            fullVersionBtn.setOnClickListener(new LibraryActionListener(this, 9));
            setHeaderShow(true);
        } else {
            btnPanel.setVisibility(View.GONE);
            setHeaderShow(false);
        }
    }

    public boolean isHeaderShow() {
        return headerShow;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Throws ClassCastException if the host activity is not a LibraryHostActivity.
        activity = (LibraryHostActivity) getActivity();
        // Arguments are read before the superclass builds the dialog, so the fields are set for
        // the header and menu builders.
        deserializeBundle();
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateHeaderView(LayoutInflater inflater, @Nullable ViewGroup container) {
        headerView = inflater.inflate(R.layout.item_library_bottom_sheet_header, container, false);
        divider = headerView.findViewById(R.id.libraryDivider);

        title = headerView.findViewById(R.id.libraryBottomSheetHeaderTitle);
        title.setText(bookWrapper.getTitle());

        BookCoverImageView cover = headerView.findViewById(R.id.libraryBottomSheetHeaderCover);
        boolean audioBook = bookWrapper.isAudioBook();
        // The cover URI is resolved from the book id, its stored URI and the audio flag; overlay
        // and RTL flags decide how it is drawn.
        cover.loadCoverFromUrl(this.bookCoverRepository.resolveCoverUri(
                bookWrapper.getId(),
                bookWrapper.getCoverUri(),
                audioBook
        ), bookWrapper.isShowOverlay(), bookWrapper.isRtl());
        cover.applyLayoutMode(bookWrapper.isAudioBook(), bookWrapper.isRtl());

        TextView seeDetail = headerView.findViewById(R.id.libraryBottomSheetHeaderDes);
        // The "see details" text is coloured with the view's own current text colour.
        seeDetail.setTextNormally(ViewUtils.colorText((Context) activity, seeDetail.getCurrentTextColor(),
                getResources().getString(R.string.see_book_details)));

        // The bookmark and full-version buttons are a preview's.
        displayBtnPanel(isPreview);

        // The cover view goes to the click listener so the details screen can receive it as the
        // shared view.
        headerView.setOnClickListener(new HeaderClickListener(28, this, cover));
        return headerView;
    }

    @Override
    public List<MenuItem> onCreateItems() {
        MenuItemEntry shareItem = new MenuItemEntry(getString(R.string.share), new LibraryActionListener(this, 10));
        MenuItemEntry commentItem = new MenuItemEntry(getString(R.string.write_edit_review), new LibraryActionListener(this, 13));
        MenuItemEntry addBookToDeskItem = new MenuItemEntry(getString(R.string.add_to_desk), new LibraryActionListener(this, 14));
        MenuItemEntry addToReadItem = new MenuItemEntry(getString(R.string.add_to_read), new LibraryActionListener(this, 15));
        MenuItemEntry removeFromReadItem = new MenuItemEntry(getString(R.string.remove_from_read), new LibraryActionListener(this, 16));
        MenuItemEntry deleteBook = new MenuItemEntry(getString(R.string.remove), new LibraryActionListener(this, 1));
        MenuItemEntry removeDownloadsItem = new MenuItemEntry(getString(R.string.remove_downloaded_files), new LibraryActionListener(this, 2));
        MenuItemEntry moveToArchive = new MenuItemEntry(getString(R.string.move_to_archive), new LibraryActionListener(this, 3));
        MenuItemEntry restoreFromArchive = new MenuItemEntry(getString(R.string.restore_from_archive), new LibraryActionListener(this, 4));
        MenuItemEntry deleteItem = new MenuItemEntry(getString(R.string.delete_book), new LibraryActionListener(this, 5));
        MenuItemEntry downloadAllFiles = new MenuItemEntry(getString(R.string.download_all_files), new LibraryActionListener(this, 11));
        MenuItemEntry textDownloadItem = new MenuItemEntry(getString(R.string.download_text_book), new LibraryActionListener(this, 12));
        MenuItemEntry userCategoriesItem = new MenuItemEntry(getString(R.string.add_book_to_userCategory), new LibraryActionListener(this, 17));
        MenuItemEntry removeCategoryItem = new MenuItemEntry(getString(R.string.remove_from_category), new LibraryActionListener(this, 18));

        List<MenuItem> items = new ArrayList<>();

        boolean isSample = !bookWrapper.isAudioBook() && bookWrapper.isSample();
        // Read-state entries appear only for owned books; "add to read" is hidden on the archive
        // shelf, but "remove from read" is not.
        if (bookWrapper.hasOwner()) {
            if (bookWrapper.isRead()) {
                items.add(removeFromReadItem);
            } else if (!isArchiveShelf) {
                items.add(addToReadItem);
            }
        }

        // Previews get no archive entry; otherwise the shelf decides between restore and move.
        if (!isPreview) {
            if (isArchiveShelf) {
                items.add(restoreFromArchive);
            } else {
                items.add(moveToArchive);
            }
        }

        boolean showDownload = !isPreview && downloadHandler.canDownload(bookWrapper);
        if (showDownload) {
            items.add(!bookWrapper.isAudioBook() ? textDownloadItem : downloadAllFiles);
        }

        // Text books need both filter 5 and a text download; audio books need audio downloads.
        boolean showRemoveDownload =
                (!bookWrapper.isAudioBook() && bookWrapper.matchWithFilter(5)
                        && downloadHandler.hasTextDownload(bookWrapper))
                        || (bookWrapper.isAudioBook() && downloadHandler.hasAudioDownloads(bookWrapper));

        // A preview shows the remove entry instead of the remove-downloads entry, even when
        // downloads exist.
        if (isPreview) {
            items.add(deleteBook);
        } else if (showRemoveDownload) {
            items.add(removeDownloadsItem);
        }

        if (bookWrapper.hasOwner() && !isArchiveShelf) {
            items.add(userCategoriesItem);
            // Opened from one of the user's shelves, the book can leave it.
            if (libraryUserCategoryId != -1) {
                items.add(removeCategoryItem);
            }
            items.add(commentItem);
        }

        // The desk entry depends on the on-desk flag and a server-side switch from the core URLs.
        if (!bookWrapper.isOnDesk() && commonServiceProxy.getCoreUrls().readingTimeShow) {
            items.add(addBookToDeskItem);
        }

        // The archive shelf replaces sharing with its own delete entry, so exactly one of the two
        // is always last.
        if (isArchiveShelf) {
            items.add(deleteItem);
        } else {
            items.add(shareItem);
        }
        return items;
    }

    /**
     * Checks connectivity and login, logs the review event with the book's progress percent when a
     * tracker exists, and opens the comment screen with the book's id, title, cover and type.
     */
    public void sendComment() {
        if (!SessionUtils.isNetworkAvailable()) {
            activity.showNoConnectionWarningToast();
            return;
        }

        RegisterRetryAction registerRetryAction = new RegisterRetryAction(this, 4);
        if (!SessionUtils.isLoggedIn()) {
            activity.startRegisterBottomSheetActivity(registerRetryAction);
            return;
        }

        Analytics.logEvent("review");

        int userId = commonServiceProxy.getUserId();
        int bookId = bookWrapper.getId();
        int progressPercent = downloadHandler.getProgressPercent(bookWrapper, bookWrapper);
        if (Analytics.tracker != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("user_id", userId);
            bundle.putInt("book_id", bookId);
            bundle.putInt("progress_percent", progressPercent);
            Analytics.tracker.logEvent(bundle, "lb_menu_comment");
        }

        activity.startSendCommentFragment(bookWrapper.getId(), bookWrapper.getTitle(), bookWrapper.getCoverUri(), bookWrapper.getType());
    }

    /**
     * Defaults the archive-shelf flag to false.
     */
    public void setBundleArguments(BookWrapper bookWrapper, boolean isPreview, int libraryUserCategoryId) {
        setBundleArguments(bookWrapper, isPreview, libraryUserCategoryId, false);
    }

    /**
     * The listener is kept only in this field, not in the arguments, so it must be set again on
     * any new instance.
     */
    public void setFullVersionClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setHeaderShow(boolean headerShow) {
        this.headerShow = headerShow;
    }

    /**
     * Equivalent to calling the three-argument form with no deferred action.
     */
    public void setReadState(boolean read) {
        setReadState(read, null);
    }

    @Override
    public void syncTheme(AppTheme theme) {
        // divider and title are bound in onCreateHeaderView, so this must not run before the
        // header exists.
        divider.setBackgroundColor(theme.getDividerColor((Context) activity));
        title.setTextColor(theme.getPrimaryTextColor((Context) activity));
    }

    public void setBundleArguments(BookWrapper bookWrapper, boolean isPreview, int libraryUserCategoryId, boolean isArchiveShelf) {
        // The book is serialized first and the flags go into the same bundle, so deserializeBundle
        // reads everything from one argument set.
        Bundle bundle = bookWrapper.serialize(new Bundle());
        bundle.putSerializable(BUNDLE_IS_PREVIEW, isPreview);
        bundle.putInt(BUNDLE_LIBRARY_USER_CATEGORY_ID, libraryUserCategoryId);
        bundle.putBoolean(BUNDLE_IS_ARCHIVE_SHELF, isArchiveShelf);
        setArguments(bundle);
    }

    /**
     * The offline warning needs a live host, but the method returns either way. Login failure
     * hands a retry action that keeps both read and deferredAction. Adding sends deferredAction to
     * ReadStateCallback; removing uses LibraryBookCallback, which is not given deferredAction.
     */
    public void setReadState(boolean read, @Nullable Runnable deferredAction) {
        if (!SessionUtils.isNetworkAvailable()) {
            if (activity != null) {
                activity.showWarningToast(((Context) activity).getResources().getString(R.string.remove_from_read_offline_error));
            }
            return;
        }

        ReadStateRetryAction readStateRetryAction = new ReadStateRetryAction(0, this, read, deferredAction);
        if (!SessionUtils.isLoggedIn()) {
            activity.startRegisterBottomSheetActivity(readStateRetryAction);
            return;
        }

        Analytics.logEvent("addtoread");
        activity.startProgress();
        if (read) {
            repository.api.addToRead(bookWrapper.getId(),
                    new ReadStateCallback(this, deferredAction));
        } else {
            repository.api.removeFromRead(bookWrapper.getId(),
                    new LibraryBookCallback(this, 5));
        }
    }
}

/*
 * Drives a book's open, download and purchase button through a BookOpenView. setBookAndOpen or
 * prepareBook stores the book and its flags, derives downloadId from the book and paints the
 * current download state; openBook must run after one of them, because it reads that state. On a
 * tap, openBook either opens the local file in the reader, starts a download-info request through
 * startPurchase, or pauses or resumes the download. onBookInfoLoaded takes the server's
 * BookDownloadInfo, stores parts of it in Realm and enqueues or resumes the download. Download
 * callbacks then reach the view through updateStatus, and the shared PurchaseState.inProgress flag
 * stops a second request while one is marked running.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import io.realm.Realm;

import ir.zennetro.presentation.TextView;
import ir.quadebex.android.R;
import ir.privazo.core.utils.StorageNotFoundException;
import ir.privazo.dataprovider.data.BookFile;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dbprovider.DefaultRealmDB;
import ir.privazo.generics.base.MservicesActivity;
import ir.privazo.repository.model.db.DbRepository;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.Prefs;

import java.io.File;

public final class BookOpenController implements DownloadInfoListener {

    public final FragmentActivity activity;

    public final CommonServiceProxy userProxy;
    public final DownloadHandler downloadManager;
    public final PrivazoAppRepository repository;
    public final BookOpenView bookView;
    /**
     * Compared with 1, which gates the text-book analytics events, and with 9, which is handled
     * like a borrowed book for subscription opening and is never paused; the static open passes 5.
     */
    public final int bookType;
    public final Prefs prefs;

    /**
     * -1 means no download is recorded and paints the download button. -2 counts as finished in
     * isFinished and paints the book as downloaded. Any other value is an id passed to
     * downloadManager.
     */
    public int downloadId = -1;
    /**
     * Passed as the last argument of every PurchaseRequest built in startPurchase.
     */
    public boolean tracked;
    /** Whether the book's page opens when its cover is tapped (the library book view sets it). */
    public boolean openDetailsOnClick;
    /**
     * True when the sample file is meant rather than the full book; it picks the local file, the
     * download id and purchase type 0.
     */
    public boolean sample;
    /**
     * When true, setBookAndOpen keeps the previous downloadId, and both download callbacks ignore
     * all updates.
     */
    public boolean free;
    public boolean purchased;
    public boolean borrowed;
    public boolean subscription;
    public BookWrapper book;
    /**
     * Run only after onBookInfoLoaded has enqueued or resumed a download; a storage failure skips
     * it.
     */
    public Runnable onOpened;


    public BookOpenController(FragmentActivity activity,
                              PrivazoAppRepository repository,
                              DownloadHandler downloadManager,
                              Prefs prefs,
                              BookOpenView bookView,
                              int bookType) {
        this.activity = activity;
        this.repository = repository;
        userProxy = repository.proxy;
        this.downloadManager = downloadManager;
        this.bookView = bookView;
        this.bookType = bookType;
        this.prefs = prefs;
    }

    /**
     * Opens a book as its library cover does, from outside the library (its page, the study bar):
     * an audio book plays; a text book opens in its reader when it is on the device, else it is
     * asked for and downloaded.
     */
    public static void open(MservicesActivity activity, BookWrapper book, boolean sample) {
        if (book.isAudioBook()) {
            ((ActivityContext) activity).startAudioPlayer(book);
            return;
        }
        // Uses book type 5 and a TextDownloadConfig as the view, so the same state machine serves
        // callers outside the library.
        BookOpenController controller = new BookOpenController(activity, activity.repository, activity.downloadHandler,
                activity.prefs, new TextDownloadConfig(activity, 0), 5);
        // prepareBook must come first: openBook reads book, sample, borrowed and downloadId, which
        // it sets.
        controller.prepareBook(book, sample, book.isBorrowed());
        controller.openBook();
    }

    /**
     * Sets the book as a plain purchase, with subscription, free and purchased all false and no
     * onOpened callback.
     */
    public final void prepareBook(BookWrapper book,
                                  boolean sample,
                                  boolean borrowed) {
        setBookAndOpen(book, sample, borrowed, false, false, false, null);
        if (this.book.getEventSent() == null) {
            this.book.setEventSent(false);
        }
    }

    /**
     * Status 140 is the one updateStatus paints as downloaded. downloadId -2 also counts, but info
     * must still be non-null: with info null and downloadId -2 the result is false.
     */
    public final boolean isFinished(DownloadInfo info) {
        return info != null && (info.status == 140 || downloadId == -2);
    }

    public final void openBook() {
        if (PurchaseState.inProgress.get()) {
            return; // a purchase request is already running
        }

        // isMine counts only for a logged-in user, and an active subscription needs remaining time
        // above zero on the account.
        boolean userMine = SessionUtils.isLoggedIn() && book.isMine();
        boolean subAvailable = book.isSubscriptionAvailable();
        boolean subExists = SessionUtils.isLoggedIn() && repository.proxy.getAccountInfo().subscriptionRemainingTime > 0;
        boolean isSubscriptionAvailable = subAvailable && subExists;
        // True only when this book is the one prefs recorded as last opened; the subscription path
        // below opens a local file only then.
        boolean isOpenLastBook = this.prefs.getOpenBookId() == book.getId();
        int webBookId = downloadId;
        DownloadInfo info = downloadManager.getDownloadInfo(webBookId);
        // set when an owned, downloaded book could not be opened; the sample and subscription checks are skipped then
        boolean ownedFileChecked = false;
        // An owned, finished book opens directly, but only if the account has a non-empty email or
        // phone. If both are empty, ownedFileChecked stays false and the sample and subscription
        // checks below still run.
        if (userMine && isFinished(info)) {
            //check user email or phone number is null or empty for premium book
            AccountInfo userInfo = repository.proxy.getAccountInfo();
            String email = userInfo.email;
            if ((email != null && !email.isEmpty())
                    || (userInfo.phone != null && !userInfo.phone.isEmpty())) {
                if (openLocalFile()) return;
                ownedFileChecked = true;
            }
        }

        if (!ownedFileChecked) {
            // A sample logs a click for type-1 books and opens a local sample when the download is
            // finished; otherwise it falls through to the state switch.
            if (this.sample) {
                if (bookType == 1) {
                    AnalyticsTracker logger = Analytics.tracker;
                    if (logger != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("book_type", "Text");
                        logger.logEvent(bundle, "bd_click_sample");
                    }
                }
                if (isFinished(info) && openLocalFile()) {
                    return;
                }
            } else if (!free && !subscription && isSubscriptionAvailable && (borrowed || bookType == 9)) {
                if (prefs.getPurchaseMode() == 0) {
                    prefs.setPurchaseMode(1);
                }
                if (isOpenLastBook && isFinished(info) && openLocalFile()) {
                    return;
                }
            }
        }
        // State 2 is the one where a tap only pauses, so it needs no network; every other state
        // needs a connection and stops with a snackbar without one.
        if (bookView.getState() != 2 && !SessionUtils.isNetworkAvailable()) {
            SnackbarUtils.INSTANCE.showWithAction(activity, bookView.getResources().getString(R.string.network_error_for_open_book), bookView.getResources().getString(R.string.close), null);
            return;
        }

        // States 0 and 5 request download info, 3 resumes, and 2 pauses unless the type is 9; any
        // other state makes the tap do nothing.
        switch (bookView.getState()) {
            case 0:
            case 5:
                if (book == null) {
                    return;
                }
                startPurchase();
                break;
            case 3:
                bookView.showLoading();
                downloadManager.resumeDownload(webBookId);
                break;
            case 2:
                if (bookType != 9) {
                    bookView.showPaused();
                    downloadManager.pauseDownload(webBookId);
                }
                break;
        }
    }

    /**
     * Stores the flags and paints the current state, but does not open anything itself; openBook
     * does that.
     */
    public final void setBookAndOpen(
            BookWrapper book,
            boolean sample,
            boolean borrowed,
            boolean subscription,
            boolean free,
            boolean purchased,
            Runnable onOpened
    ) {


        this.book = book;
        this.sample = sample;
        this.borrowed = borrowed;

        this.subscription = subscription;
        this.free = free;

        this.purchased = purchased;
        this.onOpened = onOpened;

        // For a free book downloadId keeps its previous value, which is -1 on a fresh controller,
        // so the download button is shown.
        if (book != null && !free) {
            downloadId = book.getDownloadId(sample);
        }
        if (downloadId == -2) {
            updateStatus(140, 100);
            book.getId();
            book.getTitle();
        } else if (downloadId == -1) {
            updateStatus(190, 0);
        } else {

            // Nothing is painted when the manager has no record or the book has no local file for
            // this sample flag.
            DownloadInfo downloadInfo = downloadManager.getDownloadInfo(downloadId);
            BookFile bookFile = book.getLocalFile(sample);
            if (downloadInfo != null && bookFile != null) {
                // A finished download whose file is gone is retried only if the "CORRUPTED" plus
                // book id preference is set and the type is not 9. The flag is cleared and the
                // record removed, then the info is requested again. In every other case the
                // manager's status is painted as it is.
                if (downloadInfo.status == 140 && !new File(bookFile.getStoragePath()).exists()) {
                    CommonServiceProxy proxy = repository.proxy;
                    int id = book.getId();
                    String key = "CORRUPTED" + id;
                    if (proxy.sharedPreferences.getBoolean(key, false) && bookType != 9) {
                        int id1 = book.getId();
                        repository.proxy.sharedPreferences.edit().remove("CORRUPTED" + id1).apply();
                        downloadManager.removeDownloadById(downloadId);
                        if (!SessionUtils.isNetworkAvailable()) {
                            SnackbarUtils.INSTANCE.showWithAction(activity, bookView.getResources().getString(R.string.network_error_for_open_book), bookView.getResources().getString(R.string.close), null);
                            // Returning here skips the eventSent default at the end of the method.
                            return;
                        }
                        startPurchase();

                    } else {
                        updateStatus(downloadInfo.status, DownloadHandler.getProgress(downloadInfo));
                        book.getId();
                        book.getTitle();
                    }
                } else {
                    updateStatus(downloadInfo.status, DownloadHandler.getProgress(downloadInfo));
                    book.getId();
                    book.getTitle();
                }
            }
        }

        if (this.book.getEventSent() == null) this.book.setEventSent(false);
    }

    /**
     * Returns whether the local file was handed to the reader.
     */
    public final boolean openLocalFile() {

        AnalyticsTracker logger = Analytics.tracker;
        if (logger != null) {
            logger.logEvent(null, "tg_book_open");
            logger.logEvent(null, "tg_textbook_open");
        }

        // Proceeds only when the book's present-file filter is 2 for a sample or 1 for the full
        // book; every other value returns false.
        if ((sample && book.getPresentFileFilter() == 2)
                || (!sample && book.getPresentFileFilter() == 1)
        ) {
            BookFile bookFile;
            try {
                bookFile = book.getLocalFile(sample);
                File file = new File(bookFile.getStoragePath());
                // A missing file drops the download record, so the next paint shows no finished
                // download.
                if (!file.exists()) {
                    downloadManager.removeDownloadById(downloadId);
                    return false;
                }

                // Types 3 and 4 go to the EPUB reader and types 1 and 2 to the PDF reader; both
                // mark the negated book id as opened.
                if (bookFile.getType() == 3 || bookFile.getType() == 4) {
                    ((ReaderCallbacks) activity).requestOpenEpub("id", bookFile.getId());
                    ViewUtils.markOpened(-book.getId(), activity);
                } else if (bookFile.getType() == 1 || bookFile.getType() == 2) {
                    ((ReaderCallbacks) activity).requestOpenPDF("id", bookFile.getId());
                    ViewUtils.markOpened(-book.getId(), activity);
                }
                return true;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Logs only for type-1 books. A free or purchased book logs a purchase with the current and
     * pre-discount prices and whether the user has subscription time. A subscription book logs an
     * info click.
     */
    public final void trackPurchaseClick() {
        if (bookType == 1) {
            if (free || purchased) {
                int id = book.getId();
                int userId = userProxy.getUserId();
                float currentPrice = book.getCurrentPrice(repository.restrictedUtiles.isRestricted());
                PurchaseAnalytics.trackPurchase("Text", id, userId, currentPrice,
                        book.getCurrentBeforeOffPrice(repository.restrictedUtiles.isRestricted()),
                        userProxy.getAccountInfo().subscriptionRemainingTime > 0);
            } else if (subscription) {
                int id = book.getId();
                int userId = repository.proxy.getUserId();
                AnalyticsTracker logger = Analytics.tracker;
                if (logger != null) {
                    logger.logEvent(AnalyticsBundles.forBook(id, userId, "Text"), "bd_purchase_inf_click");
                }
            }
        }
    }

    /**
     * Joins each parameter as key=value followed by an ampersand, trailing one kept: parameters
     * a=1 and b=2 give "a=1&b=2&", and null parameters give an empty string. Keys and values are
     * not encoded.
     */
    public final void startPayment(BookDownloadInfo info, PurchaseRequest purchaseRequest) {
        String paymentUrl = info.paymentUrl;
        String data = "";
        if (info.parameters != null) {
            for (PaymentParameter item : info.parameters) {
                data = data + item.key + "=" + item.value + "&";
            }
        }
        ((ReaderCallbacks) activity).startWebViewFragmentForPayment(paymentUrl, data, purchaseRequest, new PaymentResultCallback(this, 25));

    }

    public final void startPurchase() {

        RegisterRedirect redirect = new RegisterRedirect(this, 8);
        // A full book needs a logged-in user; otherwise the register sheet opens with a redirect
        // and no request is sent.
        if (!sample && !SessionUtils.isLoggedIn()) {
            ((ReaderCallbacks) activity).startRegisterBottomSheetActivity(redirect);
            return;
        }

        // compareAndSet claims the shared flag atomically, so of two overlapping taps only one
        // sends a request; this method never clears the flag.
        if (!PurchaseState.inProgress.compareAndSet(false, true)) {
            return; // a purchase request is already running
        }

        boolean subAvailable = book.isSubscriptionAvailable();
        boolean subExists = SessionUtils.isLoggedIn() && repository.proxy.getAccountInfo().subscriptionRemainingTime > 0;
        boolean isSubscriptionAvailable = subAvailable && subExists;

        int purchaseType;
        bookView.prepareUi();

        // The purchase type is 0 for a sample. It is 2 when the user's subscription is usable and
        // the book is borrowed or of type 9, or when the book allows subscription and the
        // subscription flag is set. Every other case is 1. Example: not a sample, subscription
        // false, borrowed true, the book allows subscription and the user has remaining time,
        // giving 2.
        if (sample) {
            if (bookType == 1) {
                int id = book.getId();
                int userId = userProxy.getUserId();
                AnalyticsTracker logger = Analytics.tracker;
                if (logger != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("book_id", id);
                    bundle.putLong("user_id", userId);
                    logger.logEvent(bundle, "bd_open_text_sample");
                }
            }

            purchaseType = 0;
        } else if ((isSubscriptionAvailable && (borrowed || bookType == 9)) ||
                (subAvailable && subscription)) {
            if (subscription) {
                if (prefs.getPurchaseMode() == 0) {
                    prefs.setPurchaseMode(1);
                }
            }
            purchaseType = 2;
        } else {
            purchaseType = 1;
        }

        // The second-to-last arguments say whether the in-app billing provider is missing and
        // carry the device token and the current theme id.
        PurchaseRequest request = new PurchaseRequest("", purchaseType, book.getId(), book.getRefId(),
                !((ReaderCallbacks) activity).isIabProviderInstalled(),
                repository.proxy.getDeviceToken(), ThemeProvider.getCurrentTheme().id(), tracked);
        PurchaseCallback callback = new PurchaseCallback(3, this, request);
        repository.api.requestBookDownloadInfo(request, true, callback);
    }


    /**
     * Updates for other download ids are dropped, since several controllers may listen to the same
     * manager; the info is cast to DownloadInfo.
     */
    @Override
    public final void onInfoChange(BaseDownloadInfo info, int oldState) {
        if (free) {
            return;
        }
        if (downloadId != ((DownloadInfo) info).id) {
            return;
        }
        int status = ((DownloadInfo) info).status;
        updateStatus(status, DownloadHandler.getProgress(info));
    }

    /**
     * Maps manager status codes to view states; codes not listed leave the view unchanged.
     */
    public final void updateStatus(int state, int progress) {
        switch (state) {
            case 190:
                bookView.showDownloadButton();
                break;
            case 140:
                bookView.showDownloaded();
                break;
            case 100:
                bookView.showLoading();
                bookView.setProgress(progress);
                break;
            case 110:
            case 120:
                bookView.setProgress(progress);
                bookView.showPaused();
                break;

            case 130:
            case 150:
                bookView.setProgress(progress);
                bookView.hideLoading();
                break;

        }
    }


    /**
     * A null response means the request failed: the spinner is hidden and a server error is shown.
     */
    public final void onBookInfoLoaded(BookDownloadInfo info) {
        if (info == null) {
            bookView.hideLoading();
            SnackbarUtils.INSTANCE.showError(activity, bookView.getResources().getString(R.string.server_error));
            return;
        }

        if (bookType == 1 &&
                (purchased || free)
        ) {
            int id = book.getId();
            int userId = userProxy.getUserId();
            AnalyticsTracker logger = Analytics.tracker;
            if (logger != null) {
                logger.logEvent(AnalyticsBundles.forBook(id, userId, "Text"), "bd_dlPurchased_click");
            }
        }

        // The reading position and capture flag go onto the in-memory book. The capture flag is
        // then written to the stored Realm copy under the dbRepository lock, the transaction is
        // cancelled on error, and the Realm is always closed.
        book.setLastPosition(info.lastReadingPosition, info.type);
        book.setCaptureBlocked(info.captureBlocked);
        DbRepository dbRepository = repository.dbRepository;
        int bookId = book.getId();
        boolean captureBlocked = info.captureBlocked;
        synchronized (dbRepository) {
            Realm realm = dbRepository.realmDb.getRealm();
            try {
                BookWrapper storedBook = DbRepository.findBook(realm, bookId);
                if (storedBook != null) {
                    realm.beginTransaction();
                    storedBook.setCaptureBlocked(captureBlocked);
                    realm.commitTransaction();
                }
            } catch (Exception e) {
                Analytics.logError(e);
                if (realm != null && realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            } finally {
                realm.close();
            }
        }
        updateLocalFilePath(book, info);

        // The cached copy is dropped so later reads see the fields just changed.
        BookCache.evict(book.getId());
        boolean subAvailable = book.isSubscriptionAvailable();
        boolean subExists = SessionUtils.isLoggedIn() && repository.proxy.getAccountInfo().subscriptionRemainingTime > 0;
        boolean isSubscriptionAvailable = subAvailable && subExists;

        DownloadInfo downloadInfo = downloadManager.getDownloadInfo(downloadId);
        // With the file already on the device, a borrowed book served outside subscription becomes
        // ownership state 10, is saved and gets its wrapped key refreshed. Otherwise, with a
        // usable subscription, the file is opened.
        if (isFinished(downloadInfo)) {
            if (!info.isSubscription && book.isBorrowed()) {
                book.setOwnershipState(10);
                repository.dbRepository.saveBook(book);
                updateWrappedKeys(book, info);
            } else if (isSubscriptionAvailable && (borrowed || subscription || bookType == 9)) {
                openLocalFile();
            }
            BookCache.evict(book.getId());
            bookView.showDownloaded();
        } else {

            if (bookType == 1 && (borrowed || subscription)) {
                int id = book.getId();
                int userId = userProxy.getUserId();
                AnalyticsTracker logger = Analytics.tracker;
                if (logger != null) {
                    logger.logEvent(AnalyticsBundles.forBook(id, userId, "Text"), "bd_dlBorrowed_click");
                }
            }
            // A missing record or status 130 resets the id to -1, so a new download is enqueued
            // below instead of resuming a dead one.
            if (downloadInfo == null || downloadInfo.status == 130) {
                downloadId = -1;
            }
            // Without a download URL there is nothing to enqueue, so the spinner is hidden and an
            // error shown.
            if (AppUtils.isEmpty(info.downloadUrl)) {
                bookView.hideLoading();
                SnackbarUtils.INSTANCE.showError(activity, bookView.getResources().getString(R.string.server_error));
                return;
            }

            bookView.showLoading();
            try {

                if (downloadId != -1) {
                    downloadManager.resumeDownload(downloadId);
                } else {
                    downloadId = downloadManager.enqueue(book, info.downloadUrl, info.type, info.key, info.isSubscription, info.filePath);
                }

                if (onOpened != null) {
                    onOpened.run();
                }

            } catch (StorageNotFoundException e) {
                bookView.hideLoading();
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                LayoutInflater inflater = LayoutInflater.from(activity);
                View dialogLayout = inflater.inflate(R.layout.dialog_msg, null);
                ((TextView) dialogLayout.findViewById(R.id.msgDialogTitle)).setText(activity.getResources().getString(R.string.error));
                ((TextView) dialogLayout.findViewById(R.id.msgDialogDes)).setText(activity.getResources().getString(R.string.storage_not_found_message));
                ((Button) dialogLayout.findViewById(R.id.msgDialogBtn)).setText(activity.getResources().getString(R.string.close));

                dialogLayout.findViewById(R.id.msgDialogBtn).setOnClickListener(new DialogDismissListener(dialog, 3));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                dialog.getWindow().setBackgroundDrawable(colorDrawable);
                dialog.setContentView(dialogLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                dialog.setCancelable(true);
                dialog.show();
            }
        }
    }

    /**
     * Skips an empty server path, a missing local file or one with id 0, and an unchanged path.
     * Otherwise it updates the in-memory file, then the stored row inside a Realm transaction
     * under the dbRepository lock.
     */
    public final void updateLocalFilePath(BookWrapper book1, BookDownloadInfo info) {
        if (AppUtils.isEmpty(info.filePath)) {
            return;
        }

        BookFile bookFile = book1.getLocalFile(sample);
        if (bookFile == null || bookFile.getId() == 0) {
            return;
        }
        if (info.filePath.equals(bookFile.getFilePath())) {
            return;
        }
        bookFile.setFilePath(info.filePath);
        DbRepository dbRepository = repository.dbRepository;
        int fileId = bookFile.getId();
        String filePath = info.filePath;
        synchronized (dbRepository) {
            Realm realm = dbRepository.realmDb.getRealm();
            try {
                realm.beginTransaction();
                BookFile storedFile = realm.where(BookFile.class).equalTo("id", fileId).findFirst();
                if (storedFile != null) {
                    storedFile.setFilePath(filePath);
                    realm.insertOrUpdate(storedFile);
                    realm.commitTransaction();
                }
            } catch (Exception e) {
                Analytics.logError(e);
                if (realm != null && realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            } finally {
                realm.close();
            }
        }
    }

    /**
     * Only type-3 files whose stored key is non-null and differs from the server key are updated,
     * and the loop stops after the first one; a null stored key is never replaced.
     */
    public final void updateWrappedKeys(BookWrapper book1, BookDownloadInfo info) {
        if (book1.getFileRefs() == null) return;
        for (BookFile bookFile : book1.getFileRefs())
            if (bookFile.getType() == 3) {
                if (bookFile.getWrappedKeyBase64() != null && !bookFile.getWrappedKeyBase64().equals(info.key)) {
                    bookFile.setWrappedKeyBase64(info.key);
                    DbRepository dbRepository = repository.dbRepository;
                    int fileId = bookFile.getId();
                    String key = info.key;
                    synchronized (dbRepository) {
                        Realm realm = dbRepository.realmDb.getRealm();
                        try {
                            realm.beginTransaction();
                            BookFile storedFile = realm.where(BookFile.class).equalTo("id", fileId).findFirst();
                            if (storedFile != null) {
                                storedFile.setWrappedKeyBase64(key);
                                realm.insertOrUpdate(storedFile);
                                realm.commitTransaction();
                            }
                        } catch (Exception e) {
                            Analytics.logError(e);
                            if (realm != null && realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        } finally {
                            realm.close();
                        }
                    }
                    break;
                }
            }
    }

    @Override
    public final void onProgressChange(BaseDownloadInfo info) {
        if (free) {
            return;
        }

        if (downloadId == ((DownloadInfo) info).id) {
            // Percent is downloaded over total times 100, rounded: 512 of 2048 bytes gives 25.
            // With zero total bytes the float division gives NaN, which rounds to 0, or Infinity,
            // which rounds to Integer.MAX_VALUE.
            int progress = Math.round((((float) ((DownloadInfo) info).downloadedBytes / ((DownloadInfo) info).totalBytes) * 100));
            bookView.setProgress(progress);
        }
    }
}

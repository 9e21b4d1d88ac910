/*
 * Shows the downloaded books grouped into divisions and keeps the device's library in step with
 * the server. start loads premium state, then the list, then runs sync. load reads the downloaded
 * books in sort order, sends their pending offline marks and groups them through the summary
 * interactor. sync pulls the changeset and then, whatever its outcome, sends pending online marks
 * and checks the subscription, which reloads the list. markingOffline is the only state carried
 * between loads; it keeps at most one offline-mark request in flight.
 */
package l8;

import java.util.ArrayList;
import java.util.List;

import e8.ArchiveAudioBookInteractor;
import e8.AudioBookMarkOfflineInDBInteractor;
import e8.AudioBookMarkOnlineInDBInteractor;
import e8.GetBooksNeedMarkOnlineInteractor;
import e8.GetBooksWithStatusDownloadedInteractor;
import e8.GetLibrarySummaryOfflineBooksInteractor;
import e8.UpdateExpireDateInteractor;
import f8.ArchiveAudioBookFromServerInteractor;
import f8.AudioBookMarkOnlineInteractor;
import f8.CheckActiveSubscriptionInteractor;
import f8.CheckSubscriptionConsumptionInteractor;
import f8.RemoveSubscriptionAudioBookFromServerInteractor;
import f8.SyncAudioBookInteractor;
import g8.PauseAudioBookInteractor;
import g8.PlayAudioBookInteractor;
import g8.StopAudioBookIfPlayingInteractor;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import ir.quadebex.android.injection.provider.SharedPreferenceProvider;
import ir.quadebex.android.model.enumeration.WarningTypeLibrary;
import ir.quadebex.android.model.pojo.library.ActiveStatus;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.summarylist.Division;
import ir.quadebex.android.model.pojo.library.sync.SyncAudioBook;
import ir.quadebex.android.model.request.AudioBookIsOfflineRequstWrap;
import ir.quadebex.android.util.KeyClass;
import library.DeleteAudioBookInteractor;
import offline.MarkAudioBookOfflineInteractor;
import settings.GetAppSettingsFromCacheInteractor;

/**
 * Presenter of the offline tab: the downloaded books by genre, read from the device so they show
 * without a network. When it can, it brings the library up to date with the server (the changes
 * since the last sync, the offline and online marks the server still lacks, and the end date of the
 * subscription, which decides whether the subscription books kept on the device may play); without
 * the server, the last end date it had is applied.
 */
public class OfflineBookLibraryPresenter extends SummaryLibraryPresenter {

    private final GetBooksWithStatusDownloadedInteractor getBooksWithStatusDownloadedInteractor;
    private final GetLibrarySummaryOfflineBooksInteractor getLibrarySummaryOfflineBooksInteractor;
    private final SyncAudioBookInteractor syncAudioBookInteractor;
    /**
     * Keeps the changeset version for later syncs and the last known subscription end date, which
     * is applied when the server cannot be reached.
     */
    private final SharedPreferenceProvider sharedPreferenceProvider;
    private final AudioBookMarkOfflineInDBInteractor audioBookMarkOfflineInDBInteractor;
    private final MarkAudioBookOfflineInteractor markAudioBookOfflineInteractor;
    private final GetBooksNeedMarkOnlineInteractor getBooksNeedMarkOnlineInteractor;
    private final AudioBookMarkOnlineInDBInteractor audioBookMarkOnlineInDBInteractor;
    private final CheckActiveSubscriptionInteractor checkActiveSubscriptionInteractor;
    private final UpdateExpireDateInteractor updateExpireDateInteractor;
    /**
     * The offline marks are being sent; a load meanwhile does not send them again.
     */
    private boolean markingOffline = false;

    public OfflineBookLibraryPresenter(GetBooksWithStatusDownloadedInteractor getBooksWithStatusDownloadedInteractor,
                                       GetAppSettingsFromCacheInteractor getAppSettingsFromCacheInteractor,
                                       GetLibrarySummaryOfflineBooksInteractor getLibrarySummaryOfflineBooksInteractor,
                                       StopAudioBookIfPlayingInteractor stopAudioBookIfPlayingInteractor,
                                       ArchiveAudioBookFromServerInteractor archiveAudioBookFromServerInteractor,
                                       ArchiveAudioBookInteractor archiveAudioBookInteractor,
                                       PlayAudioBookInteractor playAudioBookInteractor,
                                       DeleteAudioBookInteractor deleteAudioBookInteractor,
                                       AudioBookMarkOnlineInteractor audioBookMarkOnlineInteractor,
                                       SyncAudioBookInteractor syncAudioBookInteractor,
                                       SharedPreferenceProvider sharedPreferenceProvider,
                                       PauseAudioBookInteractor pauseAudioBookInteractor,
                                       AudioBookMarkOfflineInDBInteractor audioBookMarkOfflineInDBInteractor,
                                       MarkAudioBookOfflineInteractor markAudioBookOfflineInteractor,
                                       GetBooksNeedMarkOnlineInteractor getBooksNeedMarkOnlineInteractor,
                                       AudioBookMarkOnlineInDBInteractor audioBookMarkOnlineInDBInteractor,
                                       CheckActiveSubscriptionInteractor checkActiveSubscriptionInteractor,
                                       UpdateExpireDateInteractor updateExpireDateInteractor,
                                       RemoveSubscriptionAudioBookFromServerInteractor removeSubscriptionAudioBookFromServerInteractor,
                                       CheckSubscriptionConsumptionInteractor checkSubscriptionConsumptionInteractor) {
        this.getBooksWithStatusDownloadedInteractor = keep(getBooksWithStatusDownloadedInteractor);
        this.getAppSettingsFromCacheInteractor = keep(getAppSettingsFromCacheInteractor);
        this.getLibrarySummaryOfflineBooksInteractor = keep(getLibrarySummaryOfflineBooksInteractor);
        this.stopAudioBookIfPlayingInteractor = keep(stopAudioBookIfPlayingInteractor);
        this.archiveAudioBookFromServerInteractor = keep(archiveAudioBookFromServerInteractor);
        this.archiveAudioBookInteractor = keep(archiveAudioBookInteractor);
        this.playAudioBookInteractor = keep(playAudioBookInteractor);
        this.deleteAudioBookInteractor = keep(deleteAudioBookInteractor);
        this.audioBookMarkOnlineInteractor = keep(audioBookMarkOnlineInteractor);
        this.syncAudioBookInteractor = keep(syncAudioBookInteractor);
        this.sharedPreferenceProvider = sharedPreferenceProvider;
        this.pauseAudioBookInteractor = keep(pauseAudioBookInteractor);
        this.audioBookMarkOfflineInDBInteractor = keep(audioBookMarkOfflineInDBInteractor);
        this.markAudioBookOfflineInteractor = keep(markAudioBookOfflineInteractor);
        this.getBooksNeedMarkOnlineInteractor = keep(getBooksNeedMarkOnlineInteractor);
        this.audioBookMarkOnlineInDBInteractor = keep(audioBookMarkOnlineInDBInteractor);
        this.checkActiveSubscriptionInteractor = keep(checkActiveSubscriptionInteractor);
        this.updateExpireDateInteractor = keep(updateExpireDateInteractor);
        this.removeSubscriptionAudioBookFromServerInteractor = keep(removeSubscriptionAudioBookFromServerInteractor);
        this.checkSubscriptionConsumptionInteractor = keep(checkSubscriptionConsumptionInteractor);
    }

    @Override
    public void start() {
        loadPremium();
        // load runs before sync so the device's list shows at once; the subscription check reloads
        // it afterwards.
        load();
        sync();
    }

    /**
     * The downloaded books of the signed-in user, in the chosen order, by genre.
     */
    @Override
    public void load() {
        if (view == null) {
            return;
        }
        view.showLoading();
        getBooksWithStatusDownloadedInteractor.execute(getSortMode(), new DisposableSingleObserver<List<AudioBook>>() {
            @Override
            public void onSuccess(List<AudioBook> books) {
                // Pending offline marks are sent from every load, before grouping, and grouping
                // does not wait for them.
                markPendingOffline(books);
                group(books);
            }

            @Override
            public void onError(Throwable e) {
                // No signed-in user, or nothing kept for them.
                show(null);
            }
        });
    }

    private void group(List<AudioBook> books) {
        // Divisions with no books are dropped by withoutEmpty before showing. A failed grouping
        // shows nothing, with the same warning choice as an empty list.
        getLibrarySummaryOfflineBooksInteractor.execute(books, new DisposableSingleObserver<List<Division>>() {
            @Override
            public void onSuccess(List<Division> divisions) {
                show(withoutEmpty(divisions));
            }

            @Override
            public void onError(Throwable e) {
                show(null);
            }
        });
    }

    private void show(List<Division> divisions) {
        // An empty or null list warns EMPTY_PAGE for a signed-in user and NO_LOGIN otherwise.
        show(divisions, isLoggedIn() ? WarningTypeLibrary.EMPTY_PAGE : WarningTypeLibrary.NO_LOGIN);
    }

    /**
     * Applies the server's changes since the last sync, then sends the marks the server lacks and
     * checks the subscription.
     */
    public void sync() {
        // A signed-out user gets no sync, so neither the marks nor the subscription check run.
        if (!isLoggedIn()) {
            return;
        }
        syncAudioBookInteractor.execute(null, new DisposableSingleObserver<SyncAudioBook>() {
            @Override
            public void onSuccess(SyncAudioBook syncAudioBook) {
                // The version is stored as a string, and only when the reply carries one;
                // otherwise the stored version stays.
                if (syncAudioBook.getMetadataChangesetVersion() != null) {
                    sharedPreferenceProvider.setMetadataChangesetVersion(String.valueOf(syncAudioBook.getMetadataChangesetVersion()));
                }
                markPendingOnline();
                checkSubscription();
            }

            @Override
            public void onError(Throwable e) {
                // Marks and the subscription check run after a failed sync too, since neither
                // depends on the changeset.
                markPendingOnline();
                checkSubscription();
            }
        });
    }

    /**
     * Books whose files were deleted while the server could not be told.
     */
    private void markPendingOnline() {
        // A failed read is ignored until the next sync.
        getBooksNeedMarkOnlineInteractor.execute(null, new DisposableSingleObserver<List<AudioBook>>() {
            @Override
            public void onSuccess(List<AudioBook> books) {
                if (!books.isEmpty()) {
                    // A failed mark is sent again on the next sync.
                    markOnline(books);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    protected void onMarkedOnline(AudioBookIsOfflineRequstWrap request) {
        // Records the request's online marks in the database; the result and any error are
        // ignored.
        audioBookMarkOnlineInDBInteractor.execute(request, new DisposableSingleObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean done) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Downloaded books whose offline mark is still to be sent to the server.
     */
    private void markPendingOffline(List<AudioBook> books) {
        List<AudioBook> pending = new ArrayList<>();
        for (AudioBook book : books) {
            // The null check comes first because the mark may be absent; only books marked
            // KeyClass.MARK_LATER_OFFLINE_AUDIOBOOK are pending.
            if (book.getMarkAudioBookInServer() != null
                    && book.getMarkAudioBookInServer() == KeyClass.MARK_LATER_OFFLINE_AUDIOBOOK) {
                pending.add(book);
            }
        }
        // Nothing is sent for an empty set, a signed-out user, or while an earlier request is in
        // flight; a load that meets the flag leaves its marks for a later load.
        if (pending.isEmpty() || !isLoggedIn() || markingOffline) {
            return;
        }
        // Set before the request and cleared on both outcomes, so a failure never blocks later
        // loads.
        markingOffline = true;
        AudioBookIsOfflineRequstWrap request = requestFor(pending);
        markAudioBookOfflineInteractor.execute(request, new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                markingOffline = false;
                // The database is updated only after the server accepted the marks. If it were
                // written first, a failed request would leave the server unmarked and nothing
                // pending to send again.
                audioBookMarkOfflineInDBInteractor.execute(request, new DisposableSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean done) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // Sent again on the next load.
                markingOffline = false;
            }
        });
    }

    /**
     * The server's end date of the subscription is written into the subscription books kept on
     * the device and remembered; without the server, the remembered date is written.
     */
    private void checkSubscription() {
        checkActiveSubscriptionInteractor.execute(null, new DisposableSingleObserver<ActiveStatus>() {
            @Override
            public void onSuccess(ActiveStatus activeStatus) {
                // A reply without an end date keeps the remembered one. The list reloads either
                // way, so the books show their current state.
                if (activeStatus.getEndDate() != null) {
                    sharedPreferenceProvider.setLastSubscriptionExpirationDate(activeStatus.getEndDate());
                }
                load();
            }

            @Override
            public void onError(Throwable e) {
                String lastEndDate = sharedPreferenceProvider.getLastSubscriptionExpirationDate();
                // With no remembered date nothing is applied, and the list is not reloaded.
                if (lastEndDate == null || lastEndDate.isEmpty()) {
                    return;
                }
                // Writes the remembered end date into the kept books; the list reloads only when
                // that succeeds.
                updateExpireDateInteractor.execute(lastEndDate, new DisposableSingleObserver<List<AudioBook>>() {
                    @Override
                    public void onSuccess(List<AudioBook> books) {
                        load();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
            }
        });
    }

    @Override
    protected void onDownloadDeleted(AudioBook book) {
        load();
    }

    @Override
    protected void onBookRemoved(AudioBook book) {
        // A removed book leaves the downloaded set, so the list is read again.
        load();
    }
}

/*
 * Fills the purchased tab with the server's summary of purchased books by genre, loaded through
 * SummaryLibraryPresenter.loadSummary. When that summary fails, loadSummary sets loadFailed and
 * calls the onSummaryFailed here, which falls back to the books the library keeps, grouped by
 * genre. The constructor hands every interactor it is given to keep() and stores it, most of them
 * in fields inherited from the base presenter. Inherited interactors it is not given, such as the
 * sample player or the wish list remover, keep whatever the base presenter gives them.
 */
package l8;

import java.util.List;

import a8.ControlStateInternetConnectionInteractor;
import e8.ArchiveAudioBookInteractor;
import e8.GetCachedLibraryBookInteractor;
import e8.GetCachedLibraryBooksInteractor;
import f8.ArchiveAudioBookFromServerInteractor;
import f8.AudioBookMarkOnlineInteractor;
import f8.CheckSubscriptionConsumptionInteractor;
import f8.GetBookFromServerInteractor;
import f8.GetSummaryPurchasedBooksInteractor;
import f8.RemoveSubscriptionAudioBookFromServerInteractor;
import g8.PauseAudioBookInteractor;
import g8.PlayAudioBookInteractor;
import g8.StopAudioBookIfPlayingInteractor;
import io.reactivex.observers.DisposableSingleObserver;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import library.DeleteAudioBookInteractor;
import settings.GetAppSettingsFromCacheInteractor;

/**
 * Presenter of the purchased books tab: the summary of the purchased books by genre from the server,
 * merged with what the library keeps; the kept books by genre while the server cannot be reached;
 * and what BaseLibraryPresenter does with a book.
 */
public class PurchaseLibraryPresenter extends SummaryLibraryPresenter {

    /**
     * Asked, with no parameter, for the kept books, and only after the summary has failed.
     */
    private final GetCachedLibraryBooksInteractor getCachedLibraryBooksInteractor;
    /**
     * Passed to loadSummary on each load(); its answer replaces the whole list.
     */
    private final GetSummaryPurchasedBooksInteractor getSummaryPurchasedBooksInteractor;

    public PurchaseLibraryPresenter(GetCachedLibraryBooksInteractor getCachedLibraryBooksInteractor,
                                    GetAppSettingsFromCacheInteractor getAppSettingsFromCacheInteractor,
                                    GetBookFromServerInteractor getBookFromServerInteractor,
                                    GetSummaryPurchasedBooksInteractor getSummaryPurchasedBooksInteractor,
                                    ArchiveAudioBookFromServerInteractor archiveAudioBookFromServerInteractor,
                                    PlayAudioBookInteractor playAudioBookInteractor,
                                    ControlStateInternetConnectionInteractor controlStateInternetConnectionInteractor,
                                    ArchiveAudioBookInteractor archiveAudioBookInteractor,
                                    StopAudioBookIfPlayingInteractor stopAudioBookIfPlayingInteractor,
                                    GetCachedLibraryBookInteractor getCachedLibraryBookInteractor,
                                    PauseAudioBookInteractor pauseAudioBookInteractor,
                                    AudioBookMarkOnlineInteractor audioBookMarkOnlineInteractor,
                                    DeleteAudioBookInteractor deleteAudioBookInteractor,
                                    RemoveSubscriptionAudioBookFromServerInteractor removeSubscriptionAudioBookFromServerInteractor,
                                    CheckSubscriptionConsumptionInteractor checkSubscriptionConsumptionInteractor) {
        this.getCachedLibraryBooksInteractor = keep(getCachedLibraryBooksInteractor);
        this.getAppSettingsFromCacheInteractor = keep(getAppSettingsFromCacheInteractor);
        this.getBookFromServerInteractor = keep(getBookFromServerInteractor);
        this.getSummaryPurchasedBooksInteractor = keep(getSummaryPurchasedBooksInteractor);
        this.archiveAudioBookFromServerInteractor = keep(archiveAudioBookFromServerInteractor);
        this.playAudioBookInteractor = keep(playAudioBookInteractor);
        this.controlStateInternetConnectionInteractor = keep(controlStateInternetConnectionInteractor);
        this.archiveAudioBookInteractor = keep(archiveAudioBookInteractor);
        this.stopAudioBookIfPlayingInteractor = keep(stopAudioBookIfPlayingInteractor);
        this.getCachedLibraryBookInteractor = keep(getCachedLibraryBookInteractor);
        this.pauseAudioBookInteractor = keep(pauseAudioBookInteractor);
        this.audioBookMarkOnlineInteractor = keep(audioBookMarkOnlineInteractor);
        this.deleteAudioBookInteractor = keep(deleteAudioBookInteractor);
        this.removeSubscriptionAudioBookFromServerInteractor = keep(removeSubscriptionAudioBookFromServerInteractor);
        this.checkSubscriptionConsumptionInteractor = keep(checkSubscriptionConsumptionInteractor);
    }

    /**
     * Each call asks the server again in the current order from getOrderBy(); while logged out it
     * shows NO_LOGIN without asking.
     */
    @Override
    public void load() {
        loadSummary(getSummaryPurchasedBooksInteractor);
    }

    /**
     * Without the server, the books the library keeps are shown by genre.
     */
    @Override
    protected void onSummaryFailed(Throwable cause) {
        // The warning is chosen from the summary's failure, not from the cache. If kept books
        // exist, show() hides the warning and lists them by genre; if there are none, or their
        // grouping is empty, the list is emptied and that warning is shown.
        getCachedLibraryBooksInteractor.execute(null, new DisposableSingleObserver<List<AudioBook>>() {
            @Override
            public void onSuccess(List<AudioBook> books) {
                show(groupByGenre(books), warningFor(cause));
            }

            @Override
            public void onError(Throwable e) {
                // A failed cache read ends as SummaryLibraryPresenter's default would: an empty
                // list with the warning for the summary's failure.
                show(null, warningFor(cause));
            }
        });
    }
}

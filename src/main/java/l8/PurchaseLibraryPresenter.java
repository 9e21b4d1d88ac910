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
import ir.quadebex.android.model.enumeration.WarningTypeLibrary;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.summarylist.Division;
import ir.quadebex.android.model.pojo.library.summarylist.SummaryApiLibraryModel;
import ir.quadebex.android.model.request.LibraryRequsestWrap;
import library.DeleteAudioBookInteractor;
import settings.GetAppSettingsFromCacheInteractor;

/**
 * Presenter of the purchased books tab: the summary of the purchased books by genre from the server,
 * merged with what the library keeps; the kept books by genre while the server cannot be reached;
 * and what BaseLibraryPresenter does with a book.
 */
public class PurchaseLibraryPresenter extends BaseLibraryPresenter<PurchaseLibraryPresenter.PurchaseView> {

    public interface PurchaseView extends LibraryView {
        void showDivisions(List<Division> divisions);
    }

    private final GetCachedLibraryBooksInteractor getCachedLibraryBooksInteractor;
    private final GetSummaryPurchasedBooksInteractor getSummaryPurchasedBooksInteractor;
    /**
     * The last load did not reach the server: it is tried again when the network comes back.
     */
    private boolean loadFailed = false;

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

    public void start() {
        loadPremium();
        observeConnectivity();
        load();
    }

    public void load() {
        if (view == null) {
            return;
        }
        if (!isLoggedIn()) {
            view.hideLoading();
            view.showDivisions(null);
            view.showWarning(WarningTypeLibrary.NO_LOGIN);
            return;
        }
        view.showLoading();
        LibraryRequsestWrap request = new LibraryRequsestWrap();
        request.setOrderBy(getOrderBy());
        getSummaryPurchasedBooksInteractor.execute(request, new DisposableSingleObserver<SummaryApiLibraryModel>() {
            @Override
            public void onSuccess(SummaryApiLibraryModel summary) {
                loadFailed = false;
                show(withoutEmpty(summary.getItems()), null);
            }

            @Override
            public void onError(Throwable e) {
                loadFailed = true;
                loadKept(e);
            }
        });
    }

    /**
     * Without the server, the books the library keeps are shown by genre.
     */
    private void loadKept(Throwable cause) {
        getCachedLibraryBooksInteractor.execute(null, new DisposableSingleObserver<List<AudioBook>>() {
            @Override
            public void onSuccess(List<AudioBook> books) {
                show(groupByGenre(books), cause);
            }

            @Override
            public void onError(Throwable e) {
                show(null, cause);
            }
        });
    }

    private void show(List<Division> divisions, Throwable cause) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        if (divisions == null || divisions.isEmpty()) {
            view.showDivisions(null);
            view.showWarning(cause == null ? WarningTypeLibrary.EMPTY_PAGE : warningFor(cause));
        } else {
            view.hideWarning();
            view.showDivisions(divisions);
        }
    }

    @Override
    protected void onConnectivityChanged(boolean connected) {
        if (connected && loadFailed) {
            load();
        }
    }
}

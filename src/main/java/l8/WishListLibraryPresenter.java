package l8;

import java.util.List;

import a8.ControlStateInternetConnectionInteractor;
import e8.ArchiveAudioBookInteractor;
import e8.GetCachedLibraryBookInteractor;
import f8.AudioBookMarkOnlineInteractor;
import f8.CheckSubscriptionConsumptionInteractor;
import f8.GetBookFromServerInteractor;
import f8.GetSummaryWishListInteractor;
import f8.RemoveWishlistItemFromServerInteractor;
import g8.PauseAudioBookInteractor;
import g8.PlayAudioBookInteractor;
import g8.PlaySampleAudioBookInteractor;
import g8.StopAudioBookIfPlayingInteractor;
import io.reactivex.observers.DisposableSingleObserver;
import ir.quadebex.android.model.enumeration.WarningTypeLibrary;
import ir.quadebex.android.model.pojo.library.summarylist.Division;
import ir.quadebex.android.model.pojo.library.summarylist.SummaryApiLibraryModel;
import ir.quadebex.android.model.request.LibraryRequsestWrap;
import library.DeleteAudioBookInteractor;
import settings.GetAppSettingsFromCacheInteractor;

/**
 * Presenter of the wish list tab: the summary of the wished books by genre from the server, the
 * samples of the books the user does not own, removal from the wish list, and what
 * BaseLibraryPresenter does with a book the user owns.
 */
public class WishListLibraryPresenter extends BaseLibraryPresenter<WishListLibraryPresenter.WishListView> {

    public interface WishListView extends LibraryView {
        void showDivisions(List<Division> divisions);
    }

    private final GetSummaryWishListInteractor getSummaryWishListInteractor;
    private boolean loadFailed = false;

    public WishListLibraryPresenter(GetBookFromServerInteractor getBookFromServerInteractor,
                                    GetSummaryWishListInteractor getSummaryWishListInteractor,
                                    GetAppSettingsFromCacheInteractor getAppSettingsFromCacheInteractor,
                                    PlayAudioBookInteractor playAudioBookInteractor,
                                    ControlStateInternetConnectionInteractor controlStateInternetConnectionInteractor,
                                    ArchiveAudioBookInteractor archiveAudioBookInteractor,
                                    StopAudioBookIfPlayingInteractor stopAudioBookIfPlayingInteractor,
                                    GetCachedLibraryBookInteractor getCachedLibraryBookInteractor,
                                    PlaySampleAudioBookInteractor playSampleAudioBookInteractor,
                                    RemoveWishlistItemFromServerInteractor removeWishlistItemFromServerInteractor,
                                    PauseAudioBookInteractor pauseAudioBookInteractor,
                                    AudioBookMarkOnlineInteractor audioBookMarkOnlineInteractor,
                                    DeleteAudioBookInteractor deleteAudioBookInteractor,
                                    CheckSubscriptionConsumptionInteractor checkSubscriptionConsumptionInteractor) {
        this.getBookFromServerInteractor = keep(getBookFromServerInteractor);
        this.getSummaryWishListInteractor = keep(getSummaryWishListInteractor);
        this.getAppSettingsFromCacheInteractor = keep(getAppSettingsFromCacheInteractor);
        this.playAudioBookInteractor = keep(playAudioBookInteractor);
        this.controlStateInternetConnectionInteractor = keep(controlStateInternetConnectionInteractor);
        this.archiveAudioBookInteractor = keep(archiveAudioBookInteractor);
        this.stopAudioBookIfPlayingInteractor = keep(stopAudioBookIfPlayingInteractor);
        this.getCachedLibraryBookInteractor = keep(getCachedLibraryBookInteractor);
        this.playSampleAudioBookInteractor = keep(playSampleAudioBookInteractor);
        this.removeWishlistItemFromServerInteractor = keep(removeWishlistItemFromServerInteractor);
        this.pauseAudioBookInteractor = keep(pauseAudioBookInteractor);
        this.audioBookMarkOnlineInteractor = keep(audioBookMarkOnlineInteractor);
        this.deleteAudioBookInteractor = keep(deleteAudioBookInteractor);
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
        getSummaryWishListInteractor.execute(request, new DisposableSingleObserver<SummaryApiLibraryModel>() {
            @Override
            public void onSuccess(SummaryApiLibraryModel summary) {
                loadFailed = false;
                if (view == null) {
                    return;
                }
                view.hideLoading();
                List<Division> divisions = withoutEmpty(summary.getItems());
                view.showDivisions(divisions);
                if (divisions.isEmpty()) {
                    view.showWarning(WarningTypeLibrary.EMPTY_PAGE);
                } else {
                    view.hideWarning();
                }
            }

            @Override
            public void onError(Throwable e) {
                loadFailed = true;
                if (view != null) {
                    view.hideLoading();
                    view.showDivisions(null);
                    view.showWarning(warningFor(e));
                }
            }
        });
    }

    @Override
    protected void onConnectivityChanged(boolean connected) {
        if (connected && loadFailed) {
            load();
        }
    }
}

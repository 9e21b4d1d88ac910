/*
 * Fills the wish list tab with the server's wished books by genre through
 * SummaryLibraryPresenter.loadSummary. It does not override onSummaryFailed, so a failed summary
 * empties the list and shows the warning for the error, without the fallback to kept books that
 * the purchased tab has. The constructor stores its interactors through keep(), including the
 * sample player and the wish list remover that the purchased tab is not given. Inherited
 * interactors not passed here, such as the server archiver and the subscription remover, keep
 * whatever the base presenter gives them.
 */
package l8;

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
import library.DeleteAudioBookInteractor;
import settings.GetAppSettingsFromCacheInteractor;

/**
 * Presenter of the wish list tab: the summary of the wished books by genre from the server, the
 * samples of the books the user does not own, removal from the wish list, and what
 * BaseLibraryPresenter does with a book the user owns.
 */
public class WishListLibraryPresenter extends SummaryLibraryPresenter {

    /**
     * The only interactor this class reads itself; it is passed to loadSummary on every load().
     */
    private final GetSummaryWishListInteractor getSummaryWishListInteractor;

    /**
     * Apart from the summary interactor, every argument ends up in a field the base presenter
     * declares.
     */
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

    /**
     * Each call asks the server again in the current order; while logged out it shows NO_LOGIN,
     * and with no view it does nothing.
     */
    @Override
    public void load() {
        loadSummary(getSummaryWishListInteractor);
    }
}

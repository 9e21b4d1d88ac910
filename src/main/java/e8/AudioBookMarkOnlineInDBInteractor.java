/*
 * Same shape as the offline interactor: build passes the AudioBookIsOfflineRequstWrap straight to
 * audioBookMarkOnlineInDataBase and returns that Single<Boolean> without mapping, so the emitted
 * values and errors are the provider's own.
 */
package e8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.request.AudioBookIsOfflineRequstWrap;

/**
 * Records in the local library that the listed books are marked online on the server.
 */
public class AudioBookMarkOnlineInDBInteractor extends SingleInteractor<Boolean, AudioBookIsOfflineRequstWrap> {

    private final LibraryCacheProvider libraryCacheProvider;

    public AudioBookMarkOnlineInDBInteractor(Scheduler subscribeOn, Scheduler observeOn,
            LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        this.libraryCacheProvider = libraryCacheProvider;
    }

    @Override
    protected Single<Boolean> build(AudioBookIsOfflineRequstWrap request) {
        // The request type is shared with the offline variant, so one wrapper can feed either
        // call.
        return libraryCacheProvider.audioBookMarkOnlineInDataBase(request);
    }
}

/*
 * A CompletableInteractor that passes a file id to LibraryProvider.consumeOffline and returns its
 * Completable.
 */
package subscription;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.LibraryProvider;
import ir.quadebex.android.interactor.CompletableInteractor;

/**
 * Reports to the server that a subscription book kept offline is being listened to.
 */
public class InteractorSubscriptionConsumAudioBook extends CompletableInteractor<String> {

    private final LibraryProvider mLibraryProvider;

    public InteractorSubscriptionConsumAudioBook(Scheduler subscribeOn, Scheduler observeOn, LibraryProvider libraryProvider) {
        super(subscribeOn, observeOn);
        mLibraryProvider = libraryProvider;
    }

    /**
     * The parameter is a file id, not a book id, and it reaches the provider unchanged.
     */
    @Override
    protected Completable build(String fileId) {
        return mLibraryProvider.consumeOffline(fileId);
    }
}

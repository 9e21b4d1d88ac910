/*
 * A single-result use case over LibraryCacheProvider. The book is handed to updatePlayerBook and
 * the provider's Boolean result is passed on as is; the two schedulers go up to SingleInteractor.
 */
package library;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.library.base.AudioBook;

/**
 * Saves the playback state (chapter, position, played duration) of the playing book in the local library.
 */
public class InteractorUpdatePlayerBook extends SingleInteractor<Boolean, AudioBook> {

    private final LibraryCacheProvider libraryCacheProvider;

    public InteractorUpdatePlayerBook(Scheduler subscribeOn, Scheduler observeOn,
            LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        this.libraryCacheProvider = libraryCacheProvider;
    }

    @Override
    protected Single<Boolean> build(AudioBook audioBook) {
        // Nothing is copied or checked here, so the book must already carry the chapter, position
        // and duration to be saved.
        return libraryCacheProvider.updatePlayerBook(audioBook);
    }
}

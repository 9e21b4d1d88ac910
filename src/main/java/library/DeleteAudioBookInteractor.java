/*
 * A single-result use case over LibraryCacheProvider. build passes the book straight to the
 * provider's delete call and returns that Single unchanged, and the two schedulers are handed up
 * to SingleInteractor.
 */
package library;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.library.base.AudioBook;

/**
 * Deletes a book's downloaded files and clears its download state in the local library; emits the cleared book.
 */
public class DeleteAudioBookInteractor extends SingleInteractor<AudioBook, AudioBook> {

    private final LibraryCacheProvider libraryCacheProvider;

    public DeleteAudioBookInteractor(Scheduler subscribeOn, Scheduler observeOn,
            LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        this.libraryCacheProvider = libraryCacheProvider;
    }

    @Override
    protected Single<AudioBook> build(AudioBook audioBook) {
        // No work is done here; the provider's Single does the deletion, and build adds no error
        // handling of its own.
        return libraryCacheProvider.deleteAudioBookFromStore(audioBook);
    }
}

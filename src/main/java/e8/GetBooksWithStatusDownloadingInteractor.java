/*
 * Turns the cache provider's single list of downloading books into a stream: build subscribes to
 * one Single and, when it succeeds, emits each element separately and then completes.
 */
package e8;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.interactor.ObservableInteractor;
import ir.quadebex.android.model.pojo.library.base.AudioBook;

/**
 * Emits, one by one, the active user's books that are still downloading (in the provider's order).
 */
public class GetBooksWithStatusDownloadingInteractor extends ObservableInteractor<AudioBook, Void> {

    private final LibraryCacheProvider libraryCacheProvider;

    public GetBooksWithStatusDownloadingInteractor(Scheduler subscribeOn, Scheduler observeOn,
            LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        this.libraryCacheProvider = libraryCacheProvider;
    }

    @Override
    protected Observable<AudioBook> build(Void ignored) {
        // flatMapObservable with fromIterable keeps the list order; an empty list completes with
        // no items, and a failed Single ends the stream with its error.
        return libraryCacheProvider.getLibraryBooksCacheWithStatusDownloadingSingle()
                .flatMapObservable(Observable::fromIterable);
    }
}

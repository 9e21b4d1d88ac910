/*
 * Takes no input and returns the cache provider's getLibraryBooksCacheSingle Single unchanged, so
 * the provider decides which user counts as active, how relations are loaded and the order of the
 * list.
 */
package e8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.library.base.AudioBook;

import java.util.List;

/**
 * Lists all of the active user's books stored in the local library, with their relations.
 */
public class GetCachedLibraryBooksInteractor extends SingleInteractor<List<AudioBook>, Void> {

    private final LibraryCacheProvider libraryCacheProvider;

    public GetCachedLibraryBooksInteractor(Scheduler subscribeOn, Scheduler observeOn,
            LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        this.libraryCacheProvider = libraryCacheProvider;
    }

    @Override
    protected Single<List<AudioBook>> build(Void ignored) {
        // The Void parameter is ignored, so null is the usual argument.
        return libraryCacheProvider.getLibraryBooksCacheSingle();
    }
}

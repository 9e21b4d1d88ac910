/*
 * Picks which book to read, then loads it from the cache provider: an explicit id wins, and
 * otherwise the id of the player's current book is used.
 */
package e8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.injection.provider.PlayerProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.library.base.AudioBook;

/**
 * Reads a book (by audioBookId) from the local library with its relations; a null id means the
 * book the player holds now.
 */
public class GetCachedLibraryBookInteractor extends SingleInteractor<AudioBook, String> {

    private final PlayerProvider playerProvider;
    private final LibraryCacheProvider libraryCacheProvider;

    public GetCachedLibraryBookInteractor(Scheduler subscribeOn, Scheduler observeOn,
            PlayerProvider playerProvider, LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        this.playerProvider = playerProvider;
        this.libraryCacheProvider = libraryCacheProvider;
    }

    @Override
    protected Single<AudioBook> build(String audioBookId) {
        // Single.defer reads the player's current book only when the Single is subscribed, not
        // when build is called; any exception thrown while the id is resolved, for example from a
        // null current book, becomes an error of the returned Single.
        return Single.defer(() -> libraryCacheProvider.getLibraryBookCacheSingle(audioBookId != null
                ? audioBookId
                : playerProvider.getCurrentAudiobookNonObservable().getAudioBookId()));
    }
}

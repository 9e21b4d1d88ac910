/*
 * Passes the book id unchanged to the library provider's archivedBookFromLibrary and returns that
 * Completable as is, so completion or error comes straight from that call.
 */
package f8;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.LibraryProvider;
import ir.quadebex.android.interactor.CompletableInteractor;

/**
 * Archives the book with the given id in the user's library on the server.
 */
public class ArchiveAudioBookFromServerInteractor extends CompletableInteractor<String> {

    private final LibraryProvider mLibraryProvider;

    public ArchiveAudioBookFromServerInteractor(Scheduler subscribeOn, Scheduler observeOn, LibraryProvider libraryProvider) {
        super(subscribeOn, observeOn);
        mLibraryProvider = libraryProvider;
    }

    @Override
    protected Completable build(String bookId) {
        // Only the remote provider is used; the local library is left as it was.
        return mLibraryProvider.archivedBookFromLibrary(bookId);
    }
}

/*
 * Turns a book id into the library provider's removal Completable and returns it as is; it carries
 * no value, only completion or the provider's error.
 */
package f8;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.LibraryProvider;
import ir.quadebex.android.interactor.CompletableInteractor;

/**
 * Removes a subscription book with the given id from the user's library on the server.
 */
public class RemoveSubscriptionAudioBookFromServerInteractor extends CompletableInteractor<String> {

    private final LibraryProvider mLibraryProvider;

    public RemoveSubscriptionAudioBookFromServerInteractor(Scheduler subscribeOn, Scheduler observeOn, LibraryProvider libraryProvider) {
        super(subscribeOn, observeOn);
        mLibraryProvider = libraryProvider;
    }

    @Override
    protected Completable build(String bookId) {
        // The id is forwarded untouched, so handling of null or empty ids is left to the provider.
        return mLibraryProvider.removeSubscriptionBookFromLibrary(bookId);
    }
}

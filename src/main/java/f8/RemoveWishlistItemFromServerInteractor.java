/*
 * Wraps the library provider's wishlist removal: the product id goes straight in and the
 * provider's Completable comes straight out, with no retry or mapping added here.
 */
package f8;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import ir.quadebex.android.injection.provider.LibraryProvider;
import ir.quadebex.android.interactor.CompletableInteractor;

/**
 * Removes the product with the given id from the user's wishlist on the server.
 */
public class RemoveWishlistItemFromServerInteractor extends CompletableInteractor<String> {

    private final LibraryProvider mLibraryProvider;

    public RemoveWishlistItemFromServerInteractor(Scheduler subscribeOn, Scheduler observeOn, LibraryProvider libraryProvider) {
        super(subscribeOn, observeOn);
        mLibraryProvider = libraryProvider;
    }

    @Override
    protected Completable build(String productId) {
        // Takes a product id, while the subscription removal interactor takes a book id of the
        // same String type.
        return mLibraryProvider.removeWishlistItemFromLibrary(productId);
    }
}

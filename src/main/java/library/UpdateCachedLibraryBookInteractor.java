/*
 * A single-result use case over LibraryCacheProvider. build forwards the whole pair to
 * updateCachedLibraryBook and returns its Boolean Single unchanged; the two schedulers go up to
 * SingleInteractor.
 */
package library;

import android.util.Pair;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.library.base.AudioBook;

/**
 * Updates a book in the local library; when first is true its chapters, authors and narrators are written too.
 */
public class UpdateCachedLibraryBookInteractor extends SingleInteractor<Boolean, Pair<Boolean, AudioBook>> {

    private final LibraryCacheProvider libraryCacheProvider;

    public UpdateCachedLibraryBookInteractor(Scheduler subscribeOn, Scheduler observeOn,
            LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        this.libraryCacheProvider = libraryCacheProvider;
    }

    @Override
    protected Single<Boolean> build(Pair<Boolean, AudioBook> book) {
        // The pair is passed on whole, so the caller must set both first (the flag) and second
        // (the book); android.util.Pair keeps both in final fields.
        return libraryCacheProvider.updateCachedLibraryBook(book);
    }
}

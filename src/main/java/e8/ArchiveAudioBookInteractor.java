/*
 * Wraps one library cache call as a SingleInteractor: build hands the given AudioBook straight to
 * the cache provider and returns its Single<Boolean> unchanged, so all the removal work and its
 * result come from that provider.
 */
package e8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.library.base.AudioBook;

/**
 * Removes an archived book from the local library: its chapter rows and files, authors, narrators and the book row.
 */
public class ArchiveAudioBookInteractor extends SingleInteractor<Boolean, AudioBook> {

    private final LibraryCacheProvider libraryCacheProvider;

    public ArchiveAudioBookInteractor(Scheduler subscribeOn, Scheduler observeOn,
            LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        this.libraryCacheProvider = libraryCacheProvider;
    }

    @Override
    protected Single<Boolean> build(AudioBook audioBook) {
        // No work happens here; the provider's Single is returned as is.
        return libraryCacheProvider.archiveAudioBookFromStore(audioBook);
    }
}

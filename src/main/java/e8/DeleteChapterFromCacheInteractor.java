/*
 * Hands the given AudioBookChapter unchanged to the cache provider's deleteChapter and returns
 * that Single<Boolean> as is; the provider does the row and file removal and sets what the Boolean
 * means.
 */
package e8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.library.base.AudioBookChapter;

/**
 * Deletes one downloaded chapter (row and file) from the local library.
 */
public class DeleteChapterFromCacheInteractor extends SingleInteractor<Boolean, AudioBookChapter> {

    private final LibraryCacheProvider libraryCacheProvider;

    public DeleteChapterFromCacheInteractor(Scheduler subscribeOn, Scheduler observeOn,
            LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        this.libraryCacheProvider = libraryCacheProvider;
    }

    @Override
    protected Single<Boolean> build(AudioBookChapter chapter) {
        // Nothing is checked here, a null chapter included.
        return libraryCacheProvider.deleteChapter(chapter);
    }
}

/*
 * A single-result use case over LibraryCacheProvider. The chapter goes straight to the provider's
 * setChapterUnexpectedelyRemoved call, and the two schedulers are handed up to SingleInteractor.
 */
package library;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.base.AudioBookChapter;

/**
 * Marks a chapter whose file vanished from storage as removed in the local library; emits its book.
 */
public class InteractorSetChapterUnexpectedlyRemoved extends SingleInteractor<AudioBook, AudioBookChapter> {

    private final LibraryCacheProvider libraryCacheProvider;

    public InteractorSetChapterUnexpectedlyRemoved(Scheduler subscribeOn, Scheduler observeOn,
            LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        this.libraryCacheProvider = libraryCacheProvider;
    }

    @Override
    protected Single<AudioBook> build(AudioBookChapter chapter) {
        // The Single comes back from the provider untouched, so whatever book it emits, and
        // whatever error it raises, is what the subscriber gets.
        return libraryCacheProvider.setChapterUnexpectedelyRemoved(chapter);
    }
}

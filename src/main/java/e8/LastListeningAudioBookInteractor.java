/*
 * Takes no input and returns the cache provider's getLastListeningAudioBook Single unchanged. The
 * answer arrives as a list whose first item is the book, so callers must handle an empty list
 * themselves.
 */
package e8;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.pojo.library.base.AudioBook;

import java.util.List;

/**
 * Gets the book the active user listened to last (first item, with its relations).
 */
public class LastListeningAudioBookInteractor extends SingleInteractor<List<AudioBook>, Void> {

    private final LibraryCacheProvider libraryCacheProvider;

    public LastListeningAudioBookInteractor(Scheduler subscribeOn, Scheduler observeOn,
            LibraryCacheProvider libraryCacheProvider) {
        super(subscribeOn, observeOn);
        this.libraryCacheProvider = libraryCacheProvider;
    }

    @Override
    protected Single<List<AudioBook>> build(Void ignored) {
        // Nothing here picks the first item or loads relations.
        return libraryCacheProvider.getLastListeningAudioBook();
    }
}

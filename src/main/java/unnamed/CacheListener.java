/*
 * One class stands for all of the cache's handlers, and what invoke returns depends on id. For 0,
 * it returns the download handler's answer. For any other id, it returns Unit after the cache is
 * invalidated.
 */
package unnamed;

import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.library.download.ConfirmedDownloadedBooksCache;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The downloaded-books cache's handlers, by id: 0 tells whether a library book's audio files are
 * all on the device; 1 to 4 (the library changed, a book's download, a download's state, a library
 * refresh) drop the cached set.
 */
public final class CacheListener implements Function1 {
    private final ConfirmedDownloadedBooksCache cache;
    private final int id;

    public CacheListener(ConfirmedDownloadedBooksCache cache, int id) {
        this.cache = cache;
        this.id = id;
    }

    @Override
    public Object invoke(Object value) {
        // The value must be a BookWrapper when id is 0. For other ids it can be anything, because
        // only id 0 reads it.
        if (id == 0) {
            return cache.downloadHandler.isAudioBookDownloaded((BookWrapper) value);
        }
        ConfirmedDownloadedBooksCache.invalidate(cache);
        return Unit.INSTANCE;
    }
}

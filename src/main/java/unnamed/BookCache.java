/*
 * The map is a ConcurrentHashMap, so evict may run on any thread; evicting an id that is not
 * cached does nothing.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ir.privazo.dataprovider.data.BookWrapper;

/** Books kept in memory by id; a book whose stored record changed is evicted, so it is read again. */
public final class BookCache {
    private static final Map<Integer, BookWrapper> BOOKS = new ConcurrentHashMap<>();

    private BookCache() {
    }

    public static void evict(int bookId) {
        BOOKS.remove(bookId);
    }
}

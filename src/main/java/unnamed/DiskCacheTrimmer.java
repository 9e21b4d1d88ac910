/*
 * Runs one cleanup pass on an OkHttp disk cache. Holding the cache's lock, it trims entries down
 * to the size limit. When the journal has gathered enough redundant operations, it rewrites the
 * journal and resets that count. A cache that is not yet initialized or is already closed is left
 * alone.
 */
package unnamed;

import com.squareup.okhttp.internal.DiskLruCache;

import java.io.IOException;

public final class DiskCacheTrimmer implements Runnable {
    public final DiskLruCache cache;

    public DiskCacheTrimmer(DiskLruCache diskLruCache) {
        this.cache = diskLruCache;
    }

    @Override
    public final void run() {
        DiskLruCache diskLruCache = this.cache;
        // Locking the cache object keeps the trim and journal rewrite from interleaving with the
        // cache's other synchronized operations.
        synchronized (diskLruCache) {
            if (diskLruCache.initialized) {
                if (!diskLruCache.closed) {
                    try {
                        diskLruCache.trimToSize();
                        if (diskLruCache.journalRebuildRequired()) {
                            diskLruCache.rebuildJournal();
                            diskLruCache.redundantOpCount = 0;
                        }
                    } catch (IOException e) {
                        // Rethrown unchecked because Runnable.run cannot declare IOException.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}

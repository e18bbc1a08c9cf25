/*
 * Keeps a DiskLruCache in a directory, passing close and flush straight through and removing the
 * entry whose key is derived from a request URL. Removal runs entirely under the cache's monitor.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.io.File;
import java.io.Flushable;

public final class DiskCache implements Closeable, Flushable {
    public static final DiskCacheCompanion Companion = new DiskCacheCompanion(null);
    public final DiskLruCache diskLruCache;

    public DiskCache(File directory, long maxSize) {
        // Uses FileSystem.SYSTEM as the file system.
        this(directory, maxSize, FileSystem.SYSTEM);
    }

    public DiskCache(File directory, long maxSize, FileSystem fileSystem) {
        Intrinsics.checkNotNullParameter(directory, "directory");
        Intrinsics.checkNotNullParameter(fileSystem, "fileSystem");
        this.diskLruCache = new DiskLruCache(fileSystem, directory, 201105, 2, maxSize, TaskRunner.INSTANCE);
    }

    @Override
    public void close() {
        diskLruCache.close();
    }

    @Override
    public void flush() {
        diskLruCache.flush();
    }

    public void remove(HttpRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        DiskLruCache cache = diskLruCache;
        String key = DiskCacheCompanion.key(request.url);
        // Holding the cache's lock across lookup and removal stops other code that synchronizes on
        // the same cache from changing lruEntries between get and removeEntry.
        synchronized (cache) {
            Intrinsics.checkNotNullParameter(key, "key");
            // Initialization, the closed check and key validation all run before lruEntries is
            // read, so a closed cache or bad key fails before any lookup.
            cache.initialize();
            cache.checkNotClosed();
            DiskLruCache.validateKey(key);
            DiskLruCacheEntry entry = (DiskLruCacheEntry) cache.lruEntries.get(key);
            if (entry == null) {
                // A key with no entry is a silent no-op.
                return;
            }
            cache.removeEntry(entry);
            // mostRecentTrimFailed is cleared only when the removal brings size within maxSize; if
            // the cache is still over its limit, the flag keeps its old value.
            if (cache.size <= cache.maxSize) {
                cache.mostRecentTrimFailed = false;
            } else {
                return;
            }
        }
    }
}

/*
 * Cache request for one disk cache entry: it opens the editor's sink 1 and wraps it in a
 * CacheRequestSink, and abort releases both of them.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class DiskCacheEditor implements CacheRequest {
    public boolean done;
    public final DiskCache cache;
    public final CacheEditor entry;
    public final BufferSink sink;
    public final CacheRequestSink entrySink;

    public DiskCacheEditor(DiskCache diskCache, CacheEditor editor) {
        Intrinsics.checkNotNullParameter(editor, "editor");
        this.cache = diskCache;
        this.entry = editor;
        this.sink = editor.newSink(1);
        this.entrySink = new CacheRequestSink(diskCache, this, this.sink);
    }

    public final void abort() {
        // Locking on the cache makes the check and set of done atomic, so only the first abort
        // closes the sink and aborts the editor.
        synchronized (this.cache) {
            if (this.done) {
                return;
            }
            this.done = true;
        }
        HttpUtil.closeQuietly(this.sink);
        try {
            if (false) {
                throw (IOException) null;
            }
            this.entry.abort();
        } catch (IOException unused) {
        }
    }
}

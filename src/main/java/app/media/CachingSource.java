/*
 * Stream source that tees every byte read from upstream into a cache sink, so the cache fills as
 * the data is consumed. read copies each new chunk into cacheSink and emits complete segments. At
 * end of stream it closes the sink, and on an IOException it aborts the cache write. The
 * sourceClosed flag makes sure the sink is closed or the write aborted at most once.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class CachingSource implements StreamSource {
    public final BufferedStreamSource upstream;
    public final CacheWriter listener;
    public final BufferedStreamSink cacheSink;
    public boolean sourceClosed;

    public CachingSource(BufferedStreamSource upstream, CacheWriter listener, BufferedStreamSink cacheSink) {
        this.upstream = upstream;
        this.listener = listener;
        this.cacheSink = cacheSink;
    }

    @Override
    public final long read(Buffer2 sink, long byteCount) {
        try {
            Intrinsics.checkNotNullParameter(sink, "sink");
            long bytesRead;
            try {
                bytesRead = upstream.read(sink, byteCount);
            } catch (Exception e) {
                // Only the first IOException aborts the cache entry; the exception is rethrown in
                // every case.
                if (e instanceof IOException && !sourceClosed) {
                    sourceClosed = true;
                    ((DiskCacheWriter) listener).abort();
                }
                throw e;
            }

            if (bytesRead == -1L) {
                // upstream已读完
                if (!sourceClosed) {
                    sourceClosed = true;
                    cacheSink.close();
                }
                return -1L;
            }

            // 将读取到的数据写入cacheSink
            sink.copyTo(cacheSink.buffer(), sink.size - bytesRead, bytesRead);
            cacheSink.emitCompleteSegments();
            return bytesRead;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void close() throws IOException {
        if (!sourceClosed) {
            // Attempt to exhaust this source.
            if (!IoUtil.discard(this, TimeUnit.MILLISECONDS)) {
                sourceClosed = true;
                ((DiskCacheWriter) listener).abort();
            }
        }
        upstream.close();
    }

    @Override
    public final StreamTimeout timeout() {
        return upstream.timeout();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

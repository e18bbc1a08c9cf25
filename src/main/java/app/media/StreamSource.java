/*
 * Response body source that reads until the underlying source reports end. At that point it marks
 * itself exhausted and finishes the response once. Closing early also finishes the response,
 * unless it was already exhausted.
 */
package app.media;

public final class StreamSource extends BodySource {
    public boolean exhausted;

    public StreamSource(HttpConnectionCodec codec) {
        super(codec);
    }

    @Override
    public final long read(SinkBuffer sink, long j) {
        NullChecks.checkParameter(sink, "sink");
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        }
        // After end of stream, every further read returns -1 without touching the codec again.
        if (this.exhausted) {
            return -1L;
        }
        // Each read is capped at 8192 bytes and never exceeds the count asked for.
        long read = super.read(sink, Math.min(j, 8192L));
        if (read != -1) {
            return read;
        }
        // The flag is set before finishResponse, so that call runs at most once from read.
        this.exhausted = true;
        finishResponse();
        return -1L;
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        // Skipping finishResponse when exhausted avoids finishing a response that read already
        // finished.
        if (!this.exhausted) {
            finishResponse();
        }
        this.closed = true;
    }
}

/*
 * Byte sink contract: write takes byteCount bytes from an ov source, timeout returns a t65, and
 * close and flush declare no checked exceptions.
 */
package app.media;

import java.io.Closeable;
import java.io.Flushable;

import app.media.ov;
import app.media.t65;

public interface BufferSink extends Closeable, Flushable {

    @Override
    void close();

    @Override
    void flush();

    t65 timeout();

    void write(ov source, long byteCount);
}

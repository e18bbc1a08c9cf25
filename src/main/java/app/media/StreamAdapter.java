/*
 * Wraps a Stream in BaseStreamWrapper; of turns null into an empty stream, so the wrapped stream
 * is never null.
 */
package app.media;

import java.util.stream.BaseStream;
import java.util.stream.Stream;

public final class StreamAdapter extends BaseStreamWrapper {
    public static StreamAdapter of(Stream stream) {
        return stream != null ? new StreamAdapter(stream) : of(Stream.empty());
    }

    private StreamAdapter(Stream<Object> baseStream) {
        super((BaseStream) baseStream);
    }
}

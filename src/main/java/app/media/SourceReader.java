/*
 * A Reader over a BufferedByteSource that builds its InputStreamReader lazily on the first read,
 * with the charset chosen by IoUtil.charsetFor from the source and the given charset. The closed
 * flag and the delegate are shared between read and close. Closing marks the reader closed and
 * closes either the delegate, if one exists, or the source directly.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

public final class SourceReader extends Reader {
    public final Charset charset;
    public boolean closed;
    public InputStreamReader delegate;
    public final BufferedByteSource source;

    public SourceReader(BufferedByteSource source, Charset charset) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(charset, "charset");
        this.source = source;
        this.charset = charset;
    }

    @Override
    public final void close() throws IOException {
        this.closed = true;
        InputStreamReader inputStreamReader = this.delegate;
        // unit records whether a delegate existed, so exactly one of the delegate or the source is
        // closed by this method.
        Unit unit = null;
        if (inputStreamReader != null) {
            inputStreamReader.close();
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            this.source.close();
        }
    }

    @Override
    public final int read(char[] cbuf, int off, int len) throws IOException {
        Intrinsics.checkNotNullParameter(cbuf, "cbuf");
        // Reading after close throws even if no delegate was ever created.
        if (this.closed) {
            throw new IOException("Stream closed");
        }
        InputStreamReader inputStreamReader = this.delegate;
        if (inputStreamReader == null) {
            BufferedByteSource source = this.source;
            // The charset is resolved only here, on the first read, and the reader is cached so
            // that later reads reuse it.
            inputStreamReader = new InputStreamReader(source.inputStream(), IoUtil.charsetFor(source, this.charset));
            this.delegate = inputStreamReader;
        }
        // Returns the number of chars read, or -1 at end of stream, as InputStreamReader does.
        return inputStreamReader.read(cbuf, off, len);
    }
}

/*
 * Writer that gathers characters into lines and logs each completed line at debug level under the
 * given tag.
 */
package app.media;

import android.util.Log;

import java.io.Writer;

public final class LogcatWriter extends Writer {

    public final StringBuilder buffer = new StringBuilder(128);
    public final String tag;

    public LogcatWriter(String tag) {
        this.tag = tag;
    }

    public final void flushLine() {
        StringBuilder sb = this.buffer;
        if (sb.length() > 0) {
            Log.d(this.tag, sb.toString());
            sb.delete(0, sb.length());
        }
    }

    @Override // java.io.Writer
    public final void write(char[] chars, int offset, int count) {
        for (int index = 0; index < count; index++) {
            char c = chars[offset + index];
            // The newline itself is never logged, and an empty line logs nothing because flushLine
            // skips an empty buffer.
            if (c == '\n') {
                flushLine();
            } else {
                this.buffer.append(c);
            }
        }
    }

    @Override // java.io.Writer, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        // A partial line with no trailing newline is logged on close or flush.
        flushLine();
    }

    @Override // java.io.Writer, java.io.Flushable
    public final void flush() {
        flushLine();
    }
}

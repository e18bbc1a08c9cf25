/*
 * Reads single bytes, big-endian shorts and blocks from an InputStream. Reaching the end of the
 * stream throws EndOfStreamException wherever a value is required.
 */
package app.media;

import java.io.IOException;
import java.io.InputStream;

public final class StreamDataReader implements ByteReader {

    public final InputStream inputStream;

    public StreamDataReader(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    @Override
    public final short readByte() throws IOException {
        int value = this.inputStream.read();
        if (value == -1) {
            throw new EndOfStreamException();
        }
        // The byte comes back as a value from 0 to 255.
        return (short) value;
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        // Big-endian: the left operand is read first, so bytes 0x12 then 0x34 give 0x1234.
        return readByte() << 8 | readByte();
    }

    @Override
    public final long skipFully(long byteCount) throws IOException {
        // A negative count skips nothing.
        if (byteCount < 0) {
            return 0L;
        }
        long remaining = byteCount;
        while (remaining > 0) {
            InputStream inputStream = this.inputStream;
            long skipped = inputStream.skip(remaining);
            // skip may return 0 before the end of the stream, so one byte is read to tell a stall
            // apart from the end.
            if (skipped <= 0) {
                if (inputStream.read() == -1) {
                    break;
                }
                remaining--;
            } else {
                remaining -= skipped;
            }
        }
        // Returns how many bytes were skipped, which is fewer than asked only when the stream
        // ends.
        return byteCount - remaining;
    }

    @Override
    public final int readFully(int byteCount, byte[] buffer) throws IOException {
        int total = 0;
        int read = 0;
        while (total < byteCount && (read = this.inputStream.read(buffer, total, byteCount - total)) != -1) {
            total += read;
        }
        // Throws only when the stream ends before any byte is read. A partial block returns its
        // count, and a byteCount of 0 returns 0.
        if (total == 0 && read == -1) {
            throw new EndOfStreamException();
        }
        return total;
    }
}

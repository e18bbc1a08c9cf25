/*
 * Serves MediaDataSource reads from a SeekableStream and remembers the stream position, so
 * sequential reads need no seek; the size is reported as -1, meaning unknown.
 */
package app.media;

import android.media.MediaDataSource;

import java.io.IOException;

public final class StreamMediaDataSource extends MediaDataSource {
    public final SeekableStream stream;
    /**
     * Set to -1 after any failed read, which skips the end check and forces a seek on the next
     * call.
     */
    public long position;

    public StreamMediaDataSource(DataSourceFactory factory, SeekableStream stream) {
        this.stream = stream;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        return -1L;
    }

    @Override
    public final int readAt(long offset, byte[] buffer, int bufferOffset, int size) {
        if (size == 0) {
            return 0;
        } else {
           if (offset < 0L) {
              return -1;
           }

            try {
               long pos = this.position;
               SeekableStream stream = this.stream;
               if (pos != offset) {
                  if (pos >= 0L) {
                     // With a known position, an offset at or past the end of the available bytes
                     // ends the read: at position 100 with 200 bytes available, any offset of 300
                     // or more returns -1.
                     if (offset >= pos + stream.available()) {
                        return -1;
                     }
                  }

                  stream.seek(offset);
                  this.position = offset;
               }

               int length;
               // Each read is capped at available(), so it never asks the stream for more than it
               // reports.
               if (size > stream.available()) {
                  length = stream.available();
               } else {
                  length = size;
               }

               int read = stream.read(buffer, bufferOffset, length);
               if (read >= 0) {
                  this.position += (long)read;
                  return read;
               }
            } catch (IOException e) {
               this.position = -1L;
               return -1;
            }

            this.position = -1L;
           return -1;
        }
     }
}

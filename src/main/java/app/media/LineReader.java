/*
 * Line iterator that first hands out queued lines and then reads from a BufferedReader, keeping
 * one look-ahead line in pending. hasNext fills pending and next consumes it, so calling hasNext
 * several times never skips a line.
 */
package app.media;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.Queue;

public final class LineReader {
    public final BufferedReader reader;
    public final Queue<String> pendingLines;
    public String pending;

    public LineReader(Queue<String> pendingLines, BufferedReader reader) {
        this.pendingLines = pendingLines;
        this.reader = reader;
    }

    /** Returns true if {@link #next()} will return a line. */
    public final boolean hasNext() throws IOException {
        // A line already fetched by an earlier hasNext is kept until next takes it.
        if (pending != null) {
            return true;
        }
        // Queued lines are returned exactly as stored, without trimming, and before anything is
        // read from the reader.
        if (!pendingLines.isEmpty()) {
            String line = pendingLines.poll();
            // A null element taken from the queue throws here instead of being returned.
            line.getClass();
            pending = line;
            return true;
        }
        // Blank lines from the reader are skipped; when the reader runs out, readLine leaves
        // pending null and false is returned.
        while ((pending = reader.readLine()) != null) {
            pending = pending.trim();
            if (!pending.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the next line; lines read from the reader are trimmed and blank ones skipped.
     */
    public final String next() throws IOException {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Clearing pending makes the next hasNext fetch a fresh line.
        String result = pending;
        pending = null;
        return result;
    }
}

/*
 * Seeks in a stream by scanning for 16-bit sync words that pass SyncCheck. Each candidate's 16
 * header bytes are read and checked against the seek table, and the result is left in the shared
 * scanState. seek probes two consecutive sync points from the current input position and chooses a
 * SeekResult by comparing their offsets with the target. findSyncOffset does the scanning and must
 * be called with the input at the point where the search should begin.
 */
package app.media;

import java.io.IOException;

public final class ScanSeeker implements PositionSeeker {
    public final SeekTable seekTable;
    public final int syncWord;
    /**
     * Written by SyncCheck.matches on a match. findSyncOffset returns its position.
     */
    public final ScanState scanState;

    private ScanSeeker(SeekTable seekTable, int syncWord) {
        this.seekTable = seekTable;
        this.syncWord = syncWord;
        scanState = new ScanState();
    }

    public ScanSeeker(SeekTable seekTable, int syncWord, SeekerMarker marker) {
        this(seekTable, syncWord);
    }

    @Override
    public final SeekResult seek(PeekableInput input, long timeUs) throws IOException {
        // Remembered so the fallback result can restart from where this seek began.
        long initialPosition = input.position;
        long a1FirstFrameSyncPosition = findSyncOffset(input);
        long a1ServerRequestedPosition = input.getPosition();
        // Skips at least 6 bytes, or the table's syncSize if that is larger, so the second search
        // cannot find the same sync point again.
        input.skipFully(Math.max(6, seekTable.syncSize), false);
        long a2FirstFrameSyncPosition = findSyncOffset(input);
        long a2SearchPosition = input.getPosition();
        // If the target lies between the two sync offsets, the answer is the input position of the
        // first. If it is at or beyond the second, the search continues from the second. Otherwise
        // it is before both, and the search restarts from the initial position.
        if (a1FirstFrameSyncPosition <= timeUs && a2FirstFrameSyncPosition > timeUs) return SeekResult.atPosition(a1ServerRequestedPosition);
        else if (a2FirstFrameSyncPosition <= timeUs) return SeekResult.seekFrom(a2FirstFrameSyncPosition, a2SearchPosition);
        else return SeekResult.seekTo(a1FirstFrameSyncPosition, initialPosition);
    }

    /**
     * Advances one byte at a time until SyncCheck accepts a header or the input is within 6 bytes
     * of its end. It then returns scanState.position, or seekTable.endOffset after skipping to the
     * end.
     */
    public final long findSyncOffset(final PeekableInput extractorInput) throws IOException {
        do {
            long clientConnectionPosition = extractorInput.getPosition();
            // Stops before the last 6 bytes, which are too few for a full header to be examined.
            if (clientConnectionPosition >= extractorInput.length - 6) break;
            long lengthCheckPosition = extractorInput.getPosition();
            byte[] syncBytes = new byte[2];
            extractorInput.peekFully(syncBytes, 0, 2, false);
            // Big-endian 16-bit value: bytes 0xFF and 0xF8 give 0xFFF8, which must equal syncWord
            // to go on.
            int syncCode = (syncBytes[0] & 0xff) << 8 | (syncBytes[1] & 0xff);
            boolean isValidSync = false;
            if (syncCode != syncWord) {
                // On a mismatch the peek buffer is cleared and the input is moved by the offset
                // saved at the start of this pass.
                extractorInput.peekPosition = 0;
                extractorInput.skipFully((int) (lengthCheckPosition - extractorInput.position), false);
            } else {
                final ParsableBuffer byteArray = new ParsableBuffer(16);
                System.arraycopy(syncBytes, 0, byteArray.data, 0, 2);
                byte[] buffer = byteArray.data;
                int totalBytesRead;
                int bufferOffset, bytesWanted, bytesRead;
                // Reads up to 14 more bytes after the two sync bytes. The loop stops early if read
                // reports end of input with -1.
                for (totalBytesRead = 0; totalBytesRead < 14; totalBytesRead += bytesRead) {
                    bufferOffset = 2 + totalBytesRead;
                    bytesWanted = 14 - totalBytesRead;
                    bytesRead = extractorInput.read(buffer, bufferOffset, bytesWanted);
                    if (bytesRead == -1) break;
                }
                byteArray.setLimit(totalBytesRead);
                // The peek is reset and the input is moved relative to the saved offset before the
                // check, so a rejected candidate can be retried from the next byte.
                extractorInput.peekPosition = 0;
                extractorInput.skipFully((int) (lengthCheckPosition - extractorInput.position), false);
                isValidSync = SyncCheck.matches(byteArray, seekTable, syncWord, scanState);
            }
            if (isValidSync) break;
            // No valid header here, so move one byte and test again.
            extractorInput.skipFully(1, false);
        } while (true);
        // Running out of input counts as reaching the table's end offset, and the rest of the
        // input is consumed.
        if (extractorInput.getPosition() >= extractorInput.length - 6) {
            extractorInput.skipFully((int) (extractorInput.length - extractorInput.getPosition()), false);
            return seekTable.endOffset;
        } else {
            return scanState.position;
        }
    }
}

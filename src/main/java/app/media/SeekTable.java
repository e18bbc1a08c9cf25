/*
 * Seek index for one track, built from parallel arrays of file positions and sample offsets that
 * start with 512 slots each. getSeekPoint turns one entry into a time and position pair.
 * getSeekPoints binary-searches the offsets for the entry at or before a time and returns it, plus
 * the following entry when the time falls between the two.
 */
package app.media;

public final class SeekTable {

    public final long durationUs;
    public final int timescale;
    public final TrackOutput owner;
    public final int sampleEntryTag;
    public final int extraTag;

    public long[] timesUs;

    public int[] sampleOffsets;
    public int position;
    public int cursor;
    public int count;
    public int size;
    public int offset;


    public SeekTable(int trackId, int stscBoxType, long durationUsBeforeTrackTransforms,
                     int movieTimescale, TrackOutput output) {
        // Only box types 1 and 2 are accepted; any other value makes checkArgument throw.
        Preconditions2.checkArgument(stscBoxType == 1 || stscBoxType == 2);
        this.durationUs = durationUsBeforeTrackTransforms;
        this.timescale = movieTimescale;
        this.owner = output;
        // Two-character tag in the high bytes, the track number's digits in the low bytes.
        int stypBrand =
                (stscBoxType == 2) ? 1667497984 : 1651965952;
        // Packs two ASCII digits into the low bytes. Example: trackId 3 gives '0' | ('3' << 8),
        // which is 0x3330. Track ids of 100 or more do not fit in two digits.
        int trackNo = (trackId / 10 + '0') | ((trackId % 10 + '0') << 8);
        this.sampleEntryTag = stypBrand | trackNo;
        this.extraTag =
                stscBoxType == 2
                        ? 0x62640000 | trackNo
                        : -1;
        this.timesUs = new long[512];
        this.sampleOffsets = new int[512];
    }

    public final SeekTarget getSeekPoint(int i) {
        long indexIntoMs = sampleOffsets[i];
        // Evaluates left to right with integer division: durationUs 1000, timescale 3 and offset 4
        // give 1000/3=333, then 333*4=1332.
        long offsetMs = durationUs * 1 / timescale * indexIntoMs;
        long filePosition = timesUs[i];
        return new SeekTarget(offsetMs, filePosition);
    }

    public final SeekTargets getSeekPoints(long timeUs) {
        // durationUs must be at least timescale, or the integer divisor is zero and the division
        // throws ArithmeticException.
        int chunkNo = (int) (timeUs / (1L * durationUs / timescale));
        int floor = MediaUtil.binarySearchFloor(sampleOffsets, chunkNo, true, true);
        if (sampleOffsets[floor] == chunkNo) {
            return new SeekTargets(getSeekPoint(floor));
        }
        SeekTarget leftSeek = getSeekPoint(floor);
        // The second point is added only while floor+1 is within the array's length.
        return floor + 1 < timesUs.length ? new SeekTargets(leftSeek, getSeekPoint(floor + 1)) : new SeekTargets(
                leftSeek);
    }
}

/*
 * A seek map that is always seekable. It answers every seek time with a single point that pairs
 * that time with one fixed start position, so each seek reads from the same place.
 */
package app.media;

public final class ConstantSeekMap
implements SeekableMap {
    public final long durationUs;
    public final long startPosition;

    public ConstantSeekMap(long durationUs) {
        // Without a start position, the fixed position is 0.
        this(durationUs, 0L);
    }

    public ConstantSeekMap(long durationUs, long startPosition) {
        this.durationUs = durationUs;
        this.startPosition = startPosition;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final SeekPointPair seekPointsAt(long timeUs) {
        SeekPosition point = new SeekPosition(timeUs, this.startPosition);
        return new SeekPointPair(point);
    }
}

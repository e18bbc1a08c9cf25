/*
 * Pairs a frame index with a timestamp in microseconds that must be non-negative.
 */
package app.media;

public final class FrameTime {
    public final int index;
    public final long timestampUs;

    public FrameTime(int index, long timestampUs) {
        Assertions.checkArgument(timestampUs >= 0L);
        this.index = index;
        this.timestampUs = timestampUs;
    }
}

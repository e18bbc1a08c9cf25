/*
 * Holds start, end and duration times plus a new BufferHolder per instance; UNSET sets all three
 * times to Long.MIN_VALUE + 1, the unset marker.
 */
package app.media;

public final class TimeRange {
    public static final TimeRange UNSET = new TimeRange(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L);
    public final long startUs;
    public final long endUs;
    public final long durationUs;
    public final BufferHolder buffer;

    public TimeRange(long startUs, long endUs, long durationUs) {
        this.startUs = startUs;
        this.endUs = endUs;
        this.durationUs = durationUs;
        buffer = new BufferHolder();
    }
}

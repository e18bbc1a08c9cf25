/*
 * Pairs an AudioTrack with one AudioTimestamp allocated up front, plus mutable nanosecond and
 * frame-position counters that start at zero.
 */
package app.media;

import android.media.AudioTimestamp;
import android.media.AudioTrack;

public final class AudioTimestampTracker {
    public final AudioTrack track;
    public final AudioTimestamp timestamp;
    public long lastNanoTime;
    public long lastFramePosition;
    public long framePositionBase;

    public AudioTimestampTracker(AudioTrack audioTrack) {
        this.track = audioTrack;
        this.timestamp = new AudioTimestamp();
    }
}

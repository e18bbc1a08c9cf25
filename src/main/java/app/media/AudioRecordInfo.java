package app.media;

import android.graphics.Rect;

/**
 * One recorded voice segment of the dub screen: where it starts on the video's timeline (ms), the
 * position recording began and reached, how long it may grow before the next segment, its audio
 * file and the rectangle it was last drawn in.
 */
public final class AudioRecordInfo {
    public long startTime;
    public long beginRecordingTime;
    public long endTime;
    public long availableDuration;
    public final String path;
    public Rect rect;

    public AudioRecordInfo(long startTime, String path) {
        this.startTime = startTime;
        this.path = path;
    }

    /** Where the segment starts on the video's timeline, in ms: the mix delays it by this much. */
    public long getOffset() {
        return startTime;
    }

    public String getPath() {
        return path;
    }
}

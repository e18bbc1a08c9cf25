/*
 * Base for a track selection over a subset of one TrackGroup's tracks. The constructor copies the
 * chosen formats and sorts them with IndexedComparator(3). It then rebuilds tracks so that each
 * sorted position maps back to its index in the group, and formats, tracks and blacklistUntilTimes
 * all share these positions. Subclasses choose the selected index. blacklist excludes a position
 * until a deadline measured in elapsed realtime. Equality depends on the group and the track
 * indices.
 */
package app.media;

import android.os.SystemClock;

import java.util.Arrays;
import java.util.List;

public abstract class BaseTrackSelection implements MediaTrackSelection {

    public final Format[] formats;
    public final TrackGroup trackGroup;
    public final int length;
    public final int[] tracks;
    public final long[] blacklistUntilTimes;
    public int cachedHashCode;

    public BaseTrackSelection(TrackGroup group, int... tracks) {
        this(group, tracks, 0);
    }

    public BaseTrackSelection(TrackGroup group, int[] tracks, int type) {
        int index = 0;
        // At least one track is required, and group.getClass() throws NullPointerException for a
        // null group.
        Preconditions2.checkArgument(tracks.length > 0);
        group.getClass();
        this.trackGroup = group;
        int length = tracks.length;
        this.length = length;
        this.formats = new Format[length];
        for (int i = 0; i < tracks.length; i++) {
            this.formats[i] = group.formats[tracks[i]];
        }
        Arrays.sort(this.formats, new IndexedComparator(3));
        this.tracks = new int[this.length];
        int count;
        while (true) {
            count = this.length;
            if (index >= count) {
                break;
            }
            // group.indexOf is looked up for each sorted format, so tracks follows the sorted
            // order, not the order passed in.
            this.tracks[index] = group.indexOf(this.formats[index]);
            index++;
        }
        this.blacklistUntilTimes = new long[count];
    }

    @Override
    public void enable() {
    }

    @Override
    public void disable() {
    }

    @Override
    public final TrackGroup getTrackGroup() {
        return this.trackGroup;
    }

    @Override
    public final int length() {
        return this.tracks.length;
    }

    @Override
    public final Format getFormat(int index) {
        return this.formats[index];
    }

    @Override
    public final int getIndexInTrackGroup(int index) {
        return this.tracks[index];
    }

    @Override
    public final int indexOf(Format format) {
        for (int i = 0; i < this.length; i++) {
            // Matches by reference, not by equals.
            if (this.formats[i] == format) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Format getSelectedFormat() {
        return this.formats[getSelectedIndex()];
    }

    @Override
    public void onPlaybackSpeed(float speed) {
    }

    @Override
    public final boolean blacklist(int index, long durationMs) {
        long nowMs = SystemClock.elapsedRealtime();
        // A position that is already excluded can always have its deadline extended.
        boolean canBlacklist = isBlacklisted(index, nowMs);
        int i = 0;
        // Otherwise, blacklisting succeeds only if some other position is still usable. For
        // example, with two tracks where position 1 is excluded, blacklist(0, d) returns false and
        // leaves position 0 usable.
        while (i < this.length && !canBlacklist) {
            canBlacklist = (i == index || isBlacklisted(i, nowMs)) ? false : true;
            i++;
        }
        if (!canBlacklist) {
            return false;
        }
        long[] untilTimes = this.blacklistUntilTimes;
        long current = untilTimes[index];
        long until = nowMs + durationMs;
        int sdkInt = MediaUtil.SDK_INT;
        // saturate at Long.MAX_VALUE when the addition overflows
        if (((nowMs ^ until) & (durationMs ^ until)) < 0) {
            until = Long.MAX_VALUE;
        }
        // Math.max keeps a later existing deadline, so a shorter new duration never shortens an
        // exclusion.
        untilTimes[index] = Math.max(current, until);
        return true;
    }

    @Override
    public final boolean isBlacklisted(int index, long nowMs) {
        // A deadline equal to nowMs already counts as expired.
        return this.blacklistUntilTimes[index] > nowMs;
    }

    @Override
    public int evaluateQueueSize(long playbackPositionUs, List queue) {
        // By default the whole queue is kept.
        return queue.size();
    }

    @Override
    public final int getSelectedIndexInTrackGroup() {
        return this.tracks[getSelectedIndex()];
    }

    @Override
    public final int indexOf(int indexInTrackGroup) {
        for (int i = 0; i < this.length; i++) {
            if (this.tracks[i] == indexInTrackGroup) {
                return i;
            }
        }
        return -1;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BaseTrackSelection other = (BaseTrackSelection) obj;
        return this.trackGroup.equals(other.trackGroup) && Arrays.equals(this.tracks, other.tracks);
    }

    public final int hashCode() {
        // The hash is computed lazily, and a computed value of 0 is worked out again on every
        // call.
        if (this.cachedHashCode == 0) {
            this.cachedHashCode = Arrays.hashCode(this.tracks) + (System.identityHashCode(this.trackGroup) * 31);
        }
        return this.cachedHashCode;
    }
}

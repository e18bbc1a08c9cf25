/*
 * Wraps a timeline after checking through mk.e that its i() and p() each equal 1, and rewrites the
 * period info g returns so the media item is always fixedDuration.
 */
package app.media;

import app.media.mk;
import app.media.n65;
import app.media.na;
import app.media.p65;
import app.media.rj1;

public final class DurationOverrideTimeline extends rj1 {
    public final na fixedDuration;

    public DurationOverrideTimeline(p65 timeline, na mediaItem) {
        super(timeline);
        mk.e(timeline.i() == 1);
        mk.e(timeline.p() == 1);
        this.fixedDuration = mediaItem;
    }

    @Override
    public final n65 g(int i, n65 periodInfo, boolean withIds) {
        e.g(i, periodInfo, withIds);
        // an unset duration is replaced by the fixed one
        long durationUs = periodInfo.d == -9223372036854775807L
                ? this.fixedDuration.d
                : periodInfo.d;
        Object uid = periodInfo.a;
        Object periodUid = periodInfo.b;
        int windowIndex = periodInfo.c;
        long positionInWindowUs = periodInfo.e;
        na mediaItem = this.fixedDuration;
        boolean isPlaceholder = periodInfo.f;
        // Every field except durationUs and mediaItem is written back unchanged; with the sentinel
        // duration and fixedDuration.d of 5000000, the period ends up with 5000000.
        periodInfo.j(uid, periodUid, windowIndex, durationUs, positionInWindowUs, mediaItem, isPlaceholder);
        return periodInfo;
    }
}

/*
 * Wraps a timeline and presents one chosen window uid and one chosen period uid under fixed
 * placeholder uids, forwarding everything else unchanged. A period matching periodUid reports
 * REPLACED_UID, and a window matching windowUid reports Window.SENTINEL_UID. getIndexOfPeriod maps
 * REPLACED_UID back to the real uid. withTimeline keeps the same chosen uids on a new timeline, so
 * the placeholders stay stable when the timeline is replaced.
 */
package app.media;

public final class ReplacingTimeline extends ForwardingTimeline {
    public static final Object REPLACED_UID = new Object();
    public final Object periodUid;
    public final Object windowUid;

    private ReplacingTimeline(Timeline timeline, Object obj, Object obj2) {
        super(timeline);
        this.windowUid = obj;
        this.periodUid = obj2;
    }

    @Override
    public final int getIndexOfPeriod(Object obj) {
        // Translation happens only when a real period uid is set; when periodUid is null,
        // REPLACED_UID is looked up as it is.
        if (REPLACED_UID.equals(obj) && this.periodUid != null) {
            obj = this.periodUid;
        }
        return this.timeline.getIndexOfPeriod(obj);
    }

    @Override
    public final PeriodInfo getPeriod(int i, PeriodInfo periodInfo, boolean z) {
        this.timeline.getPeriod(i, periodInfo, z);
        // The uid is replaced only when z is true; with z false the wrapped timeline's period is
        // returned untouched.
        if (MediaUtil.areEqual(periodInfo.periodUid, this.periodUid) && z) {
            periodInfo.periodUid = REPLACED_UID;
        }
        return periodInfo;
    }

    @Override
    public final Object getUidOfPeriod(int i) {
        Object uidOfPeriod = this.timeline.getUidOfPeriod(i);
        return MediaUtil.areEqual(uidOfPeriod, this.periodUid) ? REPLACED_UID : uidOfPeriod;
    }

    @Override
    public final Window getWindow(int i, Window window, long j) {
        this.timeline.getWindow(i, window, j);
        if (MediaUtil.areEqual(window.uid, this.windowUid)) {
            window.uid = Window.SENTINEL_UID;
        }
        return window;
    }

    public static ReplacingTimeline fromMediaSource(MediaSource mediaSource) {
        // The placeholders themselves are the chosen uids here, so the wrapped timeline's uids
        // pass through unchanged until a timeline is created with real ones.
        return new ReplacingTimeline(new SourceTimeline(mediaSource), Window.SENTINEL_UID, REPLACED_UID);
    }

    public static ReplacingTimeline create(Timeline timeline, Object obj, Object obj2) {
        return new ReplacingTimeline(timeline, obj, obj2);
    }

    public final ReplacingTimeline withTimeline(Timeline timeline) {
        return new ReplacingTimeline(timeline, this.windowUid, this.periodUid);
    }
}

/*
 * Adds up playback cost per session from analytics events. For kind 0, it finds the session that
 * owns the event's media period and adds this object's count and duration to that session's
 * running totals in the listener's two maps. Any other kind only dereferences the event, so for
 * those kinds a null event throws and nothing is recorded.
 */
package app.media;

import java.util.HashMap;

public final class CostTracker implements ListenerEvent {
    public final int kind;
    public final PlaybackEventTime owner;
    public final int count;
    public final long duration;

    @Override
    public final void onEvent(Object event) {
        switch (this.kind) {
            case 0:
                {
                    // Kind 0 needs the event to be a SessionMetricsListener; any other listener
                    // type throws ClassCastException here.
                    SessionMetricsListener listener = (SessionMetricsListener) (PlaybackAnalyticsListener) event;
                    PlaybackEventTime owner = this.owner;
                    MediaPeriodKey mediaPeriodId = owner.mediaPeriodId;
                    // Events with no media period belong to no session and leave both maps
                    // unchanged.
                    if (mediaPeriodId != null) {
                        PlaybackSessionManager sessionManager = listener.sessionManager;
                        PlaybackTimeline timeline = owner.timeline;
                        String sessionId;
                        // The manager stays locked while the period's window index and the period
                        // key are turned into a session and its id is read.
                        synchronized (sessionManager) {
                            sessionId = sessionManager.getSession(timeline.getPeriodByUid(mediaPeriodId.periodUid, sessionManager.period).windowIndex, mediaPeriodId).sessionId;
                        }
                        HashMap durations = listener.durationBySession;
                        Long previousDuration = (Long) durations.get(sessionId);
                        HashMap counts = listener.countBySession;
                        Long previousCount = (Long) counts.get(sessionId);
                        // A session not yet in a map starts at zero. For example, a stored
                        // duration of 300 plus 200 becomes 500, and a stored count of 2 plus 1
                        // becomes 3.
                        durations.put(sessionId, (previousDuration == null ? 0L : previousDuration.longValue()) + duration);
                        counts.put(sessionId, (previousCount != null ? previousCount.longValue() : 0L) + count);
                    }
                    return;
                }
            default:
                {
                    ((PlaybackAnalyticsListener) event).getClass();
                    return;
                }
        }
    }

    public CostTracker(PlaybackEventTime eventTime, int count, long duration, long extra, int kind) {
        this.kind = kind;
        this.owner = eventTime;
        this.count = count;
        this.duration = duration;
    }
}

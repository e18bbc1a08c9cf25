/*
 * Event callback whose behavior is chosen by kind: kind 0 only null-checks the message, and any
 * other kind treats it as a Session and stores a new PlaybackHolder in one of that session's
 * pending slots. The holder combines the slot spec's format and index with a label resolved for
 * the media state's current item and its period index in the timeline.
 */
package app.media;

public final class SlotAssigner implements ListenerEvent {
    public final int kind;
    public final MediaState mediaState;
    public final SlotSpec slotSpec;

    @Override
    public final void invoke(Object message) {
        int i = this.kind;
        switch (i) {
            case 0:
                ((Message) message).getClass();
                return;
            default:
                Session session = (Session) ((Message) message);
                session.getClass();
                MediaState mediaState = this.mediaState;
                MediaItem mediaItem = mediaState.mediaItem;
                // Without a current media item nothing is assigned and the event is dropped.
                if (mediaItem != null) {
                    SlotSpec slotSpec = this.slotSpec;
                    TrackFormat format = slotSpec.format;
                    format.getClass();
                    LabelResolver lock = session.lock;
                    MediaItem mediaItem2 = mediaState.mediaItem;
                    mediaItem2.getClass();
                    Timeline timeline = mediaState.timeline;
                    String str;
                    // The period lookup and the resolve call both run while holding the session's
                    // lock, which also supplies the period object passed to getPeriodByUid.
                    synchronized (lock) {
                        str = lock.resolve(timeline.getPeriodByUid(mediaItem2.uid, lock.period).index, mediaItem2).label;
                    }
                    PlaybackHolder playerHolder = new PlaybackHolder(format, slotSpec.index, str);
                    // Slots 0 and 2 both fill primaryPending, 1 fills secondaryPending, 3 fills
                    // tertiaryPending, and any other value discards the holder.
                    int i2 = slotSpec.slot;
                    if (i2 != 0) {
                        if (i2 == 1) {
                            session.secondaryPending = playerHolder;
                            return;
                        } else if (i2 == 2) {
                            session.primaryPending = playerHolder;
                            return;
                        } else if (i2 != 3) {
                            return;
                        } else {
                            session.tertiaryPending = playerHolder;
                            return;
                        }
                    }
                    session.primaryPending = playerHolder;
                    return;
                }
                return;
        }
    }

    public SlotAssigner(MediaState mediaState, SlotSpec slotSpec, int i) {
        this.kind = i;
        this.mediaState = mediaState;
        this.slotSpec = slotSpec;
    }
}

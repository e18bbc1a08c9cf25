/*
 * Wraps a stream so that closing it also returns one use of a pooled slot. When this was the last
 * use and the slot awaits release, the owner recycles the slot.
 */
package app.media;

import kotlin.Unit;

import java.io.IOException;

public final class PooledStreamWrapper extends StreamWrapper {
    public final StreamOwner owner;
    public final StreamSlot slot;
    public boolean closed;

    public PooledStreamWrapper(StreamSource streamSource, StreamOwner streamOwner, StreamSlot streamSlot) {
        super(streamSource);
        owner = streamOwner;
        slot = streamSlot;
    }

    @Override // app.media.StreamWrapper
    public final void close() throws IOException {
        super.close();
        // The closed flag means later closes only close the inner stream, so the count drops once
        // per wrapper.
        if (!closed) {
            closed = true;
            StreamOwner streamOwner = owner;
            StreamSlot streamSlot = slot;
            synchronized (streamOwner) {
                streamSlot.useCount--;
                if (streamSlot.useCount == 0 && streamSlot.pendingRelease) {
                    streamOwner.recycleSlot(streamSlot);
                }
                Unit unit = Unit.INSTANCE;
            }
        }
    }
}

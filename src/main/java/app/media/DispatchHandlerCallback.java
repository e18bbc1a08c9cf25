/*
 * Runs on a Handler message and delivers each listener's pending event through the broadcaster's
 * dispatcher. Each pending event is built and handed over, and the listener's builder is reset so
 * later changes start fresh. The loop stops early once another message with what 0 is already
 * queued, so the rest waits for that message.
 */
package app.media;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;

public final class DispatchHandlerCallback implements Handler.Callback {
    public final Broadcaster broadcaster;

    @Override
    public final boolean handleMessage(Message message) {
        Broadcaster broadcaster = this.broadcaster;
        Iterator it = broadcaster.listeners.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ListenerHolder listenerHolder = (ListenerHolder) it.next();
            // Removed holders are skipped. The builder is replaced and the pending flag cleared
            // before dispatch, so an event added during the dispatch starts a new batch.
            if (!listenerHolder.removed && listenerHolder.pending) {
                Event eventBuild = listenerHolder.builder.build();
                listenerHolder.builder = new EmptyEventBuilder();
                listenerHolder.pending = false;
                broadcaster.dispatcher.dispatch(listenerHolder.listener, eventBuild);
            }
            // If another dispatch message is already waiting, return now; that message will walk
            // the list again.
            if (broadcaster.queue.handler.hasMessages(0)) {
                break;
            }
        }
        return true;
    }

    public DispatchHandlerCallback(Broadcaster broadcaster) {
        this.broadcaster = broadcaster;
    }
}

/*
 * Queued task that cancels one stream by sending a reset with the CANCEL code and then drops its
 * id from the connection's pending push requests. An IOException from the reset is swallowed, and
 * it also skips the removal. Every run returns -1L.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

public final class StreamCancelTask extends QueuedTask {
    public final StreamConnection connection;
    public final int streamId;
    public final List requestHeaders;

    public StreamCancelTask(String name, boolean daemon, StreamConnection connection, int streamId, List requestHeaders) {
        super(name, daemon);
        this.connection = connection;
        this.streamId = streamId;
        this.requestHeaders = requestHeaders;
    }

    @Override
    public final long execute() {
        PushListener pushListener = this.connection.pushObserver;
        List list = this.requestHeaders;
        pushListener.getClass();
        Intrinsics.f(list, "requestHeaders");
        try {
            // The reset call may throw IOException without declaring it.
            if (false) {
                throw (IOException) null;
            }
            this.connection.writer.resetStream(streamId, StreamErrorCode.CANCEL);
            // The removal runs while holding the connection's monitor, so it is serialized with
            // other code that synchronizes on the same connection.
            synchronized (this.connection) {
                this.connection.pendingPushRequests.remove(streamId);
            }
        } catch (IOException ignored) {
        }
        return -1L;
    }
}

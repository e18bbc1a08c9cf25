/*
 * A CompletableFuture tied to a CallHandle: cancel(true) also cancels the handle, while
 * cancel(false) only marks the future cancelled.
 */
package app.media;

import java.util.concurrent.CompletableFuture;

public final class CancellableFuture extends CompletableFuture {
    public final CallHandle task;

    public CancellableFuture(CallHandle task) {
        this.task = task;
    }

    @Override
    public final boolean cancel(boolean v) {
        if (v) {
            this.task.cancel();
        }
        return super.cancel(v);
    }
}

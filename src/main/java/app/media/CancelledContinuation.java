/*
 * Failed result for a cancelled continuation; when no cause is given, it builds a
 * CancellationException whose message names the continuation.
 */
package app.media;

import kotlin.coroutines.Continuation;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CancelledContinuation extends FailedResult {
    /**
     * Starts at 0 and is changed atomically through resumedUpdater.
     */
    private volatile int _resumed = 0;
    public static final AtomicIntegerFieldUpdater<CancelledContinuation> resumedUpdater = AtomicIntegerFieldUpdater.newUpdater(CancelledContinuation.class, "_resumed");

    public CancelledContinuation(Continuation<?> continuation, Throwable cause, boolean handled) {
        super(cause == null ? new CancellationException("Continuation " + continuation + " was cancelled normally") : cause, handled);
    }
}

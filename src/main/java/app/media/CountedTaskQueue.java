package app.media;

public abstract class CountedTaskQueue extends TaskDispatcher {

    /**
     * Use count. Long-lived uses are counted in the upper 32 bits, short-lived ones in the lower bits.
     */
    public long referenceCount;

    public boolean shutdownRequested;

    public TaskDeque taskQueue;

    /**
     * Decrement the long-lived use-count.
     *
     * @see #acquire(boolean)
     */
    public final void release() {
        // Shutdown needs the whole count at or below zero, so short-lived uses in the low bits
        // also block it. One long-lived plus one short-lived use leaves 1 after release.
        referenceCount -= 1L << 32;
        if (referenceCount > 0L) return;

        if (shutdownRequested) {
            shutdown();
        }
    }

    /**
     * Increment use-count
     *
     * @param longLived whether the use is long-lived; a short-lived use also requests shutdown
     */
    public final void acquire(boolean longLived) {
        // For example, two long-lived uses and one short-lived use give 2 << 32 + 1 = 8589934593.
        referenceCount += (longLived ? 1L << 32 : 1L);

        if (!longLived) {
            shutdownRequested = true;
        }
    }

    /**
     * Take a waiting task and run it.
     *
     * @return whether there was a task to run
     */
    public final boolean runNextTask() {
        TaskDeque q = taskQueue;
        if (q == null) return false;

        // Runs the task on the calling thread. A null or empty queue returns false.
        DispatchedTask runnable = (DispatchedTask) (q.isEmpty() ? null : q.removeFirst());
        if (runnable == null) return false;

        runnable.run();
        return true;
    }

    /**
     * Called by {@link #release()} when no long-lived uses remain and shutdown was requested.
     */
    public void shutdown() {
    }
}

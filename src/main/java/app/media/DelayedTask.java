/*
 * Runnable base that carries a mutable delay in milliseconds and a TaskMode; the no-argument form
 * uses delay 0 and TaskModes.DEFAULT.
 */
package app.media;

public abstract class DelayedTask implements Runnable {
    public TaskMode action;
    public long delayMillis;

    public DelayedTask(long j, TaskMode mode) {
        this.delayMillis = j;
        this.action = mode;
    }

    public DelayedTask() {
        this(0L, TaskModes.DEFAULT);
    }
}

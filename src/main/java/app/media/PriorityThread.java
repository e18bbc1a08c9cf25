/*
 * Thread that applies an Android thread priority from inside run, since setThreadPriority affects
 * the calling thread.
 */
package app.media;

public final class PriorityThread extends Thread {
    public final int priority;

    public PriorityThread(Runnable runnable, String name, int priority) {
        super(runnable, name);
        this.priority = priority;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(this.priority);
        super.run();
    }
}

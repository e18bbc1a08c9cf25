/*
 * Scheduled task that, when run, passes the stream held in holder to the target connection's
 * listener through onNewStream.
 */
package app.media;

public final class DeferredCallTask extends ScheduledTask {
    public final ConnectionHandle target;

    public final ValueRef holder;

    public DeferredCallTask(String name, boolean cancelable, ConnectionHandle target, ValueRef holder) {
        super(name, cancelable);
        this.target = target;
        this.holder = holder;
    }

    @Override
    public final long runOnce() {
        ConnectionHandle target = this.target;
        // The holder's value is read when the task runs, not when it is built, so it may be filled
        // in after scheduling.
        target.listener.onNewStream(target, (StreamHandle) this.holder.value);
        return -1L;
    }
}

/*
 * Runnable that completes a FutureState with the resolved value of a FutureSource, but only while
 * the future's result is still this task.
 */
package app.media;

public final class ValueSetterTask implements Runnable {
    public final FutureState target;

    public final FutureSource value;

    public ValueSetterTask(FutureState task, FutureSource list) {
        this.target = task;
        this.value = list;
    }

    @Override
    public final void run() {
        Object obj;
        // Any other result means the pending value was already settled or replaced, so the task
        // does nothing.
        if (target.result != this) {
            return;
        }
        obj = FutureState.resolveValue(value);
        // The compare-and-set from this task to the value guards against a concurrent setter; only
        // the winner calls complete.
        if (FutureState.atomicHelper.compareAndSetValue(target, this, obj)) {
            FutureState.complete(target);
        }

    }
}

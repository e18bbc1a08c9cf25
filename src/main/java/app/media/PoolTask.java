/*
 * Returns itself to its pool: under the pool lock it releases its resources, pushes itself onto
 * the slot array and wakes one waiting thread.
 */
package app.media;

public final class PoolTask extends PoolableBase {
    public final ObjectPool pool;

    public PoolTask(ObjectPool pool2) {
        this.pool = pool2;
    }

    @Override
    public final void returnToPool() {
        PoolBase poolBase = this.pool;
        synchronized (poolBase.lock) {
            releaseResources();

            // count is the next free slot index; the push assumes slots still has room.
            Object[] objArr = poolBase.slots;
            int i = poolBase.count;
            poolBase.count = i + 1;
            objArr[i] = this;

            if (!poolBase.waiters.isEmpty() && poolBase.count > 0) {
                poolBase.lock.notify();
            }
        }
    }
}

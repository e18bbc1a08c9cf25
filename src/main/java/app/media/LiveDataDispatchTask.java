/*
 * Delivers a LiveData's pending value. Under mDataLock it takes mPendingData and resets it to
 * NOT_SET, then calls setValue outside the lock.
 */
package app.media;

public final class LiveDataDispatchTask implements Runnable {
    public final androidx.lifecycle.LiveData liveData;

    public LiveDataDispatchTask(androidx.lifecycle.LiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void run() {
        Object obj;
        synchronized (this.liveData.mDataLock) {
            obj = this.liveData.mPendingData;
            this.liveData.mPendingData = androidx.lifecycle.LiveData.NOT_SET;
        }
        this.liveData.setValue(obj);
    }
}

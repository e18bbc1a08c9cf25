/*
 * Fixed-size thread pool for IO work that keeps a count of submitted tasks that are pending or
 * running. execute raises the count and afterExecute lowers it. At construction, the TaskQueue is
 * given a reference back to this pool.
 */
package app.media;

import android.util.Log;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class IoThreadPool extends ThreadPoolExecutor {

    public final AtomicInteger submittedCount = new AtomicInteger();
    public final TaskQueue workQueue;

    public static IoThreadPool create() {
        // The core and maximum sizes are equal, so 4 CPUs give 9 threads that stay fixed.
        int poolSize = ThreadHelper.CPU_COUNT * 2 + 1;
        TaskQueue queue = new TaskQueue();
        return new IoThreadPool(poolSize, poolSize, 30L, TimeUnit.SECONDS, queue, new PriorityThreadFactory("io", 5));
    }

    public IoThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, TaskQueue workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        workQueue.pool = this;
        this.workQueue = workQueue;
    }

    @Override // java.util.concurrent.ThreadPoolExecutor, java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        // After shutdown, submissions are dropped silently and are not counted.
        if (isShutdown()) {
            return;
        }
        this.submittedCount.incrementAndGet();
        try {
            super.execute(runnable);
        } catch (RejectedExecutionException e) {
            Log.e("ThreadUtils", "This will not happen!");
            // A rejected task is pushed straight onto the queue and stays counted.
            this.workQueue.offerTask(runnable);
        } catch (Throwable th) {
            // Any other failure undoes the increment and is swallowed.
            this.submittedCount.decrementAndGet();
        }
    }

    @Override // java.util.concurrent.ThreadPoolExecutor
    public final void afterExecute(Runnable runnable, Throwable th) {
        this.submittedCount.decrementAndGet();
        super.afterExecute(runnable, th);
    }
}

package app.media;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.net.Socket;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Returns nanoseconds until the next run. 0 means run again at once, and -1 means no connections
 * remain.
 */
public final class PoolCleanupTask extends QueueTask {
    public final ConnectionPoolImpl pool;

    public PoolCleanupTask(ConnectionPoolImpl pool, String name) {
        super(name, false, 2, null);
        this.pool = pool;
    }

    @Override
    public final long runCleanup() {
        long longestIdleDurationNs = Long.MIN_VALUE;
        long now = System.nanoTime();
        PooledConnection longestIdleConnection = null;
        int idleConnectionCount = 0;
        int inUseConnectionCount = 0;

        // Find either a connection to evict, or the time that the next eviction is due.
        for (PooledConnection connection : (ConcurrentLinkedQueue<PooledConnection>) pool.connections) {
            Intrinsics.checkNotNullExpressionValue(connection, "connection");
            synchronized (connection) {
                // Pruning drops stale calls first. A connection left with zero allocations counts
                // as idle.
                if (pool.pruneAndGetAllocationCount(connection, now) > 0) {
                    inUseConnectionCount++;
                } else {
                    idleConnectionCount++;

                    // Track the connection that has been idle the longest.
                    long idleDurationNs = now - connection.idleAtNs;
                    if (idleDurationNs > longestIdleDurationNs) {
                        longestIdleDurationNs = idleDurationNs;
                        longestIdleConnection = connection;
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
        }

        long maxIdleDurationNs = pool.keepAliveDurationNs;
        // Evicts the longest-idle connection when it exceeds the keep-alive, or when idle
        // connections exceed the limit, even if none has expired.
        if (longestIdleDurationNs >= maxIdleDurationNs || idleConnectionCount > pool.maxIdleConnections) {
            // We've found a connection to evict. Remove it from the list, then close it below (outside
            // of the synchronized block).
            Intrinsics.checkNotNull(longestIdleConnection);
            synchronized (longestIdleConnection) {
                if (!longestIdleConnection.calls.isEmpty()) return 0L; // No longer idle.
                // The sum equals now only if idleAtNs is unchanged since the scan. Reuse in
                // between changes it, and eviction is skipped.
                if (longestIdleConnection.idleAtNs + longestIdleDurationNs != now) {
                    return 0L; // No longer idle.
                }
                // Marked before removal so no new exchange can start on it.
                longestIdleConnection.noNewExchanges = true;
                pool.connections.remove(longestIdleConnection);
            }
            Socket closeable = longestIdleConnection.socket;
            Intrinsics.checkNotNull(closeable);
            IoUtil.closeQuietly(closeable);
            if (pool.connections.isEmpty()) {
                pool.cleanupQueue.cancelAll();
            }

            // We closed a connection, do not want to wait.
            return 0;
        } else {
            if (idleConnectionCount > 0) {
                // A connection will be ready to evict soon.
                return maxIdleDurationNs - longestIdleDurationNs;
            } else return inUseConnectionCount > 0 ? maxIdleDurationNs : -1L;
        }
    }
}

/*
 * Gives the app one shared scheduled pool of sixteen daemon threads, returned by both io() and
 * executor(), and an executor that runs work on the main thread.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Shared executors: one pool for disk and network work, one for the main thread.
 */
public final class AppExecutors {
    private static final ScheduledExecutorService IO = Executors.newScheduledThreadPool(16, runnable -> {
        Thread thread = new Thread(runnable, "app-io");
        // Daemon threads do not keep the process alive when it exits.
        thread.setDaemon(true);
        return thread;
    });

    public static final Executor mainExecutor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Posting queues the command even when it is called on the main thread, so the command
            // runs later rather than inline.
            handler.post(command);
        }
    };

    public static ScheduledExecutorService io() {
        return IO;
    }

    public static ScheduledExecutorService executor() {
        return IO;
    }
}

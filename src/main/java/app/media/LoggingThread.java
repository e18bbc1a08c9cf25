/*
 * Thread whose run executes its runnable through Thread.run and catches any Throwable, logging it
 * with Log.e so it does not leave the thread uncaught.
 */
package app.media;

import android.util.Log;

import app.media.wp3;

public final class LoggingThread extends Thread {
    @Override
    public final void run() {
        try {
            super.run();
        } catch (Throwable t) {
            Log.e("ThreadUtils", "Request threw uncaught throwable", t);
        }
    }

    public LoggingThread(wp3 factory, Runnable runnable, String str) {
        super(runnable, str);
    }
}

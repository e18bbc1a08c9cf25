/*
 * Binds a Listener to a Handler on the constructing thread's Looper, and builds a
 * MainThreadRunnable from this dispatcher and that listener.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadDispatcher {
    public final Listener listener;
    public final Handler handler;
    public final MainThreadRunnable runnable;

    public MainThreadDispatcher(Listener listener) {
        this.listener = listener;
        this.handler = new Handler(Looper.myLooper());
        this.runnable = new MainThreadRunnable(this, listener);
    }
}

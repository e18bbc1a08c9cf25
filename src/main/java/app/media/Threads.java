/*
 * Tells whether the calling thread is the main thread by comparing its Looper with the main
 * Looper; a thread without a Looper gets null and so false.
 */
package app.media;

import android.os.Looper;

/**
 * Thread checks.
 */
public final class Threads {
    public static boolean isMain() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}

/*
 * Thin synchronized wrappers over android.util.Log that append a formatted throwable to the
 * message. Each level method holds the shared lock around both formatting and the Log call, so
 * these steps run for one caller at a time. formatMessage takes the same lock again, which is
 * allowed because Java monitors are reentrant.
 */
package app.media;

import android.text.TextUtils;
import android.util.Log;

import androidx.media3.common.util.Log.Logger;

import java.net.UnknownHostException;

public final class LogUtils {

    public static final Object lock = new Object();
    public static final Logger logger = Logger.DEFAULT;

    private LogUtils() {
    }

    public static final void debug(String tag, String message) {
        synchronized (lock) {
            logger.getClass();
            Log.d(tag, formatMessage(message, (Throwable) null));
        }
    }

    public static final void error(String str, String str2) {
        synchronized (lock) {
            logger.getClass();
            Log.e(str, formatMessage(str2, (Throwable) null));
        }
    }

    public static final void errorWithStack(String str, String str2, Throwable th) {
        synchronized (lock) {
            logger.getClass();
            Log.e(str, formatMessage(str2, th));
        }
    }

    public static final void infoWithException(String str, Exception exc) {
        synchronized (lock) {
            logger.getClass();
            // The tag is always "BundleUtil", whatever the caller.
            Log.i("BundleUtil", formatMessage(str, exc));
        }
    }

    public static final void info(String tag, String msg) {
        synchronized (lock) {
            logger.getClass();
            Log.i(tag, formatMessage(msg, (Throwable) null));
        }
    }

    public static final void warn(String str, String str2) {
        synchronized (lock) {
            logger.getClass();
            Log.w(str, formatMessage(str2, (Throwable) null));
        }
    }

    public static final void warnWithStack(String str, String str2, Throwable th) {
        synchronized (lock) {
            logger.getClass();
            Log.w(str, formatMessage(str2, th));
        }
    }

    // Appends the indented stack trace, or a short note when the cause chain holds an UnknownHostException.
    public static final String formatMessage(String message, Throwable th) {
        String stackTraceString;
        if (th != null) {
            synchronized (lock) {
                boolean z = false;
                Throwable th2 = th;
                // Walks the cause chain from th and stops at the first UnknownHostException.
                while (true) {
                    if (th2 == null) {
                        break;
                    } else if (th2 instanceof UnknownHostException) {
                        z = true;
                        break;
                    } else {
                        th2 = th2.getCause();
                    }
                }
                if (z) {
                    stackTraceString = "UnknownHostException (no network)";
                } else {
                    // Surrounding whitespace is trimmed, then each tab becomes four spaces.
                    stackTraceString = Log.getStackTraceString(th).trim().replace("\t", "    ");
                }
            }
        } else {
            stackTraceString = null;
        }
        // A null throwable or an empty trace leaves the message unchanged.
        if (!TextUtils.isEmpty(stackTraceString)) {
            // Every trace line is indented two spaces and a newline ends the text. For message
            // "fail" and trace "java.io.IOException: x\n\tat A.b", the result is "fail\n
            // java.io.IOException: x\n      at A.b\n".
            message = message + "\n" + "  " + stackTraceString.replace("\n", "\n  ") + '\n';
        }
        return message;
    }
}

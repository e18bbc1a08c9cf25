/*
 * Keeps the Application in one static field. INSTANCE and Companion are the same object, and all
 * four getters return that field, which is null until it is set.
 */
package app.media;

import android.app.Application;

/**
 * Holds the running Application, set by BaseApplication when the process starts.
 */
public final class ApplicationHolder {
    public static final ApplicationHolder INSTANCE = new ApplicationHolder();
    public static final ApplicationHolder Companion = INSTANCE;
    public static Application application;

    private ApplicationHolder() {
    }

    public static Application getApplication() {
        return application;
    }

    public static Application getApp() {
        return application;
    }

    public static Application application() {
        return application;
    }

    public static Application get() {
        return application;
    }
}

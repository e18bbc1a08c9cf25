/*
 * Registers lifecycle callbacks on a single activity after Kotlin null checks on both arguments.
 * Activity-level registration reports only that activity's events and requires API 29 or later.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Application;

public final class LifecycleUtils {

    static {
        new LifecycleUtils();
    }

    private LifecycleUtils() {
    }

    public static final void registerLifecycle(Activity activity, Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(activityLifecycleCallbacks, "callback");
        activity.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }
}

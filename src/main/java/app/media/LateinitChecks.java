package app.media;

import kotlin.jvm.internal.Intrinsics;

/**
 * The check of a lateinit field read before it was set.
 */
public final class LateinitChecks {
    private LateinitChecks() {
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}

/*
 * Stateless holder; the public constructor taking a Kotlin default-constructor marker delegates to
 * the private one.
 */
package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppUtils {
    private AppUtils() {
    }

    public AppUtils(DefaultConstructorMarker defaultMarker) {
        this();
    }
}

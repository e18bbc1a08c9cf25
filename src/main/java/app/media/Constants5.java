/*
 * Holds no state; the public constructor taking a DefaultConstructorMarker only delegates to the
 * private no-argument one.
 */
package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Constants5 {
    public Constants5(DefaultConstructorMarker defaultMarker) {
        this();
    }

    private Constants5() {
    }
}

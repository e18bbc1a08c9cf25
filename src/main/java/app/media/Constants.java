/*
 * A memberless class whose marker-taking constructor only delegates to the private one.
 */
package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Constants {
    private Constants() {
    }

    public Constants(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}

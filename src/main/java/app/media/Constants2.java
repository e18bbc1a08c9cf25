package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Constants2 {
    /**
     * This constructor only forwards to the private one, so instances can't be created without a
     * DefaultConstructorMarker.
     */
    public /* synthetic */ Constants2(DefaultConstructorMarker marker) {
        this();
    }

    private Constants2() {
    }
}

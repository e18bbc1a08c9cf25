package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UtilityHolder2 {

    /**
     * Public only for callers holding a DefaultConstructorMarker; the no-argument constructor stays private.
     */
    public UtilityHolder2(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    private UtilityHolder2() {
    }
}

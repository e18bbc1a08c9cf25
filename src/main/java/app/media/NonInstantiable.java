package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Only reachable with a DefaultConstructorMarker argument, which is ignored.
 */
public final class NonInstantiable {
    public NonInstantiable(DefaultConstructorMarker marker) {
        this();
    }

    private NonInstantiable() {
    }
}

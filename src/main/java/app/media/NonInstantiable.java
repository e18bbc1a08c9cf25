package app.media;

/**
 * Only reachable with a ConstructorMarker argument, which is ignored.
 */
public final class NonInstantiable {
    public NonInstantiable(ConstructorMarker marker) {
        this();
    }

    private NonInstantiable() {
    }
}

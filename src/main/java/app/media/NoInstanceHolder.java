package app.media;

/**
 * Built only through the marker constructor; the no-argument one is private.
 */
public final class NoInstanceHolder {
    public NoInstanceHolder(ConstructorMarker marker) {
        this();
    }

    private NoInstanceHolder() {
    }
}

package app.media;

/**
 * Built only through the marker constructor; the no-argument one is private.
 */
public final class ConstructorStub {
    public ConstructorStub(ConstructorMarker marker) {
        this();
    }

    private ConstructorStub() {
    }
}

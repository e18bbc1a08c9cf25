package app.media;

public final class DefaultConstants {
    /**
     * marker is ignored; this simply delegates to the private constructor.
     */
    public DefaultConstants(DefaultMarker marker) {
        this();
    }

    private DefaultConstants() {}
}

package app.media;

public final class ResourceConstants {
    /**
     * marker is ignored; this simply delegates to the private constructor.
     */
    public ResourceConstants(DefaultMarker marker) {
        this();
    }

    private ResourceConstants() { }
}

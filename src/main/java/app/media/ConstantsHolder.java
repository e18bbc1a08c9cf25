package app.media;

public final class ConstantsHolder {
    /**
     * marker is ignored; this simply delegates to the private constructor.
     */
    public ConstantsHolder(DefaultMarker marker) {
        this();
    }

    private ConstantsHolder() { }
}

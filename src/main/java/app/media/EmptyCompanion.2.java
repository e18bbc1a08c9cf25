package app.media;

public final class EmptyCompanion {
    /**
     * The marker argument is ignored, so passing null is fine.
     */
    public EmptyCompanion(DefaultMarker defaultMarker) {
        this();
    }

    private EmptyCompanion() {
    }
}

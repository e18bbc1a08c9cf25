package app.media;

public final class EmptyCompanion {
    /**
     * The marker argument is ignored. This delegates to the private no-argument constructor.
     */
    public EmptyCompanion(ConstructorMarker marker) {
        this();
    }

    private EmptyCompanion() {
    }
}

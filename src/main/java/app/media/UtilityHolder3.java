package app.media;

public final class UtilityHolder3 {
    /**
     * The marker argument is ignored; both constructors produce the same empty instance.
     */
    public UtilityHolder3(DefaultMarker marker) {
        this();
    }

    private UtilityHolder3() {}
}

package app.media;

public final class UtilityHolder2 {

    /**
     * Public only for callers holding a DefaultMarker; the no-argument constructor stays private.
     */
    public UtilityHolder2(DefaultMarker $constructor_marker) {
        this();
    }

    private UtilityHolder2() {
    }
}

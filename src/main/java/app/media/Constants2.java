package app.media;

public final class Constants2 {
    /**
     * This constructor only forwards to the private one, so instances can't be created without a
     * DefaultMarker.
     */
    public /* synthetic */ Constants2(DefaultMarker marker) {
        this();
    }

    private Constants2() {
    }
}

package app.media;

public final class Constants5 {
    /**
     * The marker argument only selects this constructor and is never read.
     */
    public Constants5(DefaultMarker defaultMarker) {
        this();
    }

    private Constants5() {
    }
}

package app.media;

public final class AppUtils {
    private AppUtils() {
    }

    /**
     * The marker argument is ignored; this only delegates to the private constructor.
     */
    public AppUtils(DefaultMarker defaultMarker) {
        this();
    }
}

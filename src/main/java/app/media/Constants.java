package app.media;

public final class Constants {
    private Constants() {
    }

    /**
     * Overload that takes a marker parameter and only delegates to the private constructor.
     */
    public Constants(DefaultMarker defaultConstructorMarker) {
        this();
    }
}

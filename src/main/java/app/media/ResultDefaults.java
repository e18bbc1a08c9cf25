package app.media;

/**
 * Default implementations holder of ResultView; it has one instance.
 */
public enum ResultDefaults {
    DEFAULT
}

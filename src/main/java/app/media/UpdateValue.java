package app.media;

/**
 * A value an update mapper passes on unchanged.
 */
public final class UpdateValue {
}

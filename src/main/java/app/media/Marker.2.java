package app.media;

/**
 * Empty marker interface; it declares no members.
 */
public interface Marker {
}

package app.media;

/**
 * Marker interface with no members.
 */
public interface SelectionMarker {}

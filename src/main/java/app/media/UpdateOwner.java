package app.media;

/**
 * Owner of an update mapper; the mapper only checks that it is there.
 */
public final class UpdateOwner {
}

package app.media;

/**
 * Empty final class with no members.
 */
public final class Placeholder {
}

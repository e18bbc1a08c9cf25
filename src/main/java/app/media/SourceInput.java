package app.media;

/**
 * The input a source mapper is given and ignores.
 */
public final class SourceInput {
}

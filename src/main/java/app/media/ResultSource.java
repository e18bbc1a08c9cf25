package app.media;

/**
 * The fixed source a source mapper returns.
 */
public final class ResultSource {
}

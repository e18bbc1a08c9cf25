/*
 * Immutable holder of a media source, its format and a result holder; NO_OP_KEY is one KeyFactory
 * shared by all instances.
 */
package app.media;

public final class PlaybackRequest implements PlaybackRequestBase {
    public static final KeyFactory NO_OP_KEY = new KeyFactory();
    public final MediaSource source;
    public final Format format;
    public final ResultHolder target;

    public PlaybackRequest(MediaSource source, Format format, ResultHolder target) {
        this.source = source;
        this.format = format;
        this.target = target;
    }
}

/*
 * Immutable triple tying a Format to an index and a label; all three fields are set once in the
 * constructor.
 */
package app.media;

public final class PlaybackHolder {
    public final int index;
    public final String label;
    public final Format source;

    public PlaybackHolder(Format format, int index, String label) {
        this.source = format;
        this.index = index;
        this.label = label;
    }
}

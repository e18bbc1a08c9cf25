package app.media;

/**
 * Companion object of SegmentDownloader; it holds nothing.
 */
public final class SegmentDownloaderCompanion {
    public SegmentDownloaderCompanion(Object marker) {
    }
}

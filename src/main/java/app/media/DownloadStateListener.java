package app.media;

/**
 * Global listener of the file download service; the media download manager is one.
 */
public interface DownloadStateListener extends FileDownloadCallback {
}

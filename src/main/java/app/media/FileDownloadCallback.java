package app.media;

/**
 * Told whenever a file download task changes.
 */
public interface FileDownloadCallback {
    void onDownloadEvent(FileDownloadTask task);
}

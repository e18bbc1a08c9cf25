package app.media;

/**
 * Told on the main thread whenever a media download task changes.
 */
public interface MediaDownloadCallback {
    void onUpdate(MediaDownloadTask task);
}

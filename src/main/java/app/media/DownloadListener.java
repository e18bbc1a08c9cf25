/*
 * Callbacks for a download's lifecycle: start, progress, pause, completion, cancellation and
 * error. Each is keyed by task id and comes with its DownloadInfo.
 */
package app.media;

public interface DownloadListener {
    void onStart(int taskId, DownloadInfo info);
    void onProgress(int taskId, DownloadInfo info, int progress);
    void onPause(int taskId, DownloadInfo info);
    void onComplete(int taskId, DownloadInfo info);
    void onCancel(int taskId, DownloadInfo info);
    void onError(int taskId, DownloadInfo info, Exception e);
}

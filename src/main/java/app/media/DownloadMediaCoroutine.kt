/*
 * Passes one task to completeTask on the fragment's download service, and the cast throws unless
 * that service is a MediaDownloadManager.
 */
package app.media

/**
 * 下载视频
 */
class DownloadMediaCoroutine(
    private val fragment: VideoResultFragment,
    private val item: MediaDownloadTask
) {

    suspend fun invokeSuspend() {
        (fragment.mediaDownloadService as MediaDownloadManager).completeTask(item)
    }
}

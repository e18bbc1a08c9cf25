/*
 * Completes the task through the fragment's download service, cast to MediaDownloadManager.
 */
package app.media

suspend fun saveTask(repository: VideoResultFragment, task: MediaDownloadTask) {
    (repository.mediaDownloadService as MediaDownloadManager).completeTask(task)
}

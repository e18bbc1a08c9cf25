/*
 * Reports a download task's status change to the activity's download service, which must be a
 * MediaDownloadManager.
 */
package app.media

import vip.qnjx.v.ui.activity.DownloadListActivity

suspend fun loadDownload(activity: DownloadListActivity, downloadSource: MediaDownloadTask) {
    val service = activity.mediaDownloadService
    val mediaDownloadManager = service as MediaDownloadManager
    mediaDownloadManager.onStatusChanged(downloadSource)
}

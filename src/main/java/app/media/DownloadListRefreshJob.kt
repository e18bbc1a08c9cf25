/*
 * Marks a finished download task complete, then reloads the item list and redraws the whole
 * adapter.
 */
package app.media

import vip.qnjx.v.ui.activity.DownloadListActivity

suspend fun DownloadListActivity.DownloadListRefreshJob(
        element: MediaDownloadTask
) {
    (mediaDownloadService as MediaDownloadManager).completeTask(element)
    loadDownloadItems()
    adapter.notifyDataSetChanged()
}

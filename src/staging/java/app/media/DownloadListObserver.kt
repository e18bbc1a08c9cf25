package app.media

import vip.qnjx.v.ui.activity.DownloadListActivity

class DownloadListObserver(
    private val activity: DownloadListActivity,
    private val entry: DownloadEntry,
) {
    /**
     * Throws ClassCastException if the activity's service is not a MediaDownloadManager.
     */
    suspend fun invoke() {
        (activity.mediaDownloadService as MediaDownloadManager).completeTask(entry)
    }
}

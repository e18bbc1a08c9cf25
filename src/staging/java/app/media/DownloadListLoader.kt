/*
 * Resumes pending downloads, then on the main thread fetches the download list, but only when the
 * app's job queue is empty. The activity's setData receives only the entries for which showFilter
 * returns true; null entries are dropped.
 */
package app.media

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vip.qnjx.v.ui.activity.DownloadListActivity

suspend fun loadDownloads(
    activity: DownloadListActivity,

) {
    // This runs before the switch to Dispatchers.Main, on whatever dispatcher the caller is using.
    activity.mediaDownloadService.resumeTasks()
    withContext(Dispatchers.Main) {
        // If jobs are still queued, the displayed list is not refreshed on this pass.
        if (activity.app.jobQueue.isEmpty()) {
            val downloadList =
                activity.mediaDownloadService.getDownloadList()
            withContext(Dispatchers.Main) {
                activity?.let { adapter ->
                    downloadList?.let { it1 ->
                        adapter.setData(
                            it1.filter { list ->
                                list?.let { it2 -> adapter.showFilter(it2) } == true
                            }
                        )
                    }
                }
            }
        }
    }
}

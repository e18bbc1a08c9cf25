package app.media

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import vip.qnjx.v.ui.activity.DownloadListActivity

class DownloadListObserver(
    private val activity: DownloadListActivity,
    private val entry: MediaDownloadTask,
) : DialogActionListener {
    /**
     * Confirm of the stale-file dialog: the record is removed, then the list is rebuilt.
     */
    override fun onPositive(dialogInterface: BaseDialog) {
        activity.lifecycleScope.launch {
            invoke()
            activity.loadDownloadItems()
            activity.adapter.notifyDataSetChanged()
        }
    }

    /**
     * Throws ClassCastException if the activity's service is not a MediaDownloadManager.
     */
    suspend fun invoke() {
        (activity.mediaDownloadService as MediaDownloadManager).completeTask(entry)
    }
}

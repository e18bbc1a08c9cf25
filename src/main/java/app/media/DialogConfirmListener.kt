package app.media

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import vip.qnjx.v.ui.activity.DownloadListActivity

/**
 * Delete-all dialog of the download list: confirm removes every task with its file and rebuilds
 * the list; cancel only closes the dialog.
 */
class DialogConfirmListener(private val activity: DownloadListActivity) : DialogActionListener {
    override fun onPositive(dialogInterface: BaseDialog) {
        dialogInterface.dismiss()
        activity.lifecycleScope.launch {
            for (task in activity.downloadingItems + activity.successItems) {
                (activity.mediaDownloadService as MediaDownloadManager).completeTask(task)
            }
            activity.loadDownloadItems()
            activity.adapter.notifyDataSetChanged()
        }
    }

    override fun onNegative(dialogInterface: BaseDialog) {
        dialogInterface.dismiss()
    }
}

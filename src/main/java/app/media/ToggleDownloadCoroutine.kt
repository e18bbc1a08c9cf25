package app.media

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import vip.qnjx.v.ui.activity.DownloadListActivity

/**
 * Stops or deletes one download (a running live recording is stopped, any other task is removed
 * with its file), then rebuilds the list.
 */
class ToggleDownloadCoroutine(
    private val activity: DownloadListActivity,
    private val task: MediaDownloadTask,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.DownloadListRefreshJob(task)
    }
}

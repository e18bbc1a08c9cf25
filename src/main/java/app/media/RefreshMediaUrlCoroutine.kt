package app.media

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import vip.qnjx.v.ui.activity.DownloadListActivity

/**
 * Retries a failed download: the manager restarts it, or only repeats the gallery save when the
 * file is already there.
 */
class RefreshMediaUrlCoroutine(
    private val activity: DownloadListActivity,
    private val task: MediaDownloadTask,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadDownload(activity, task)
    }
}

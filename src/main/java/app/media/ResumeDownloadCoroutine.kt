package app.media

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import vip.qnjx.v.ui.activity.DownloadListActivity

/**
 * Resumes an interrupted download through the download manager's status handling.
 */
class ResumeDownloadCoroutine(
    private val activity: DownloadListActivity,
    private val task: MediaDownloadTask,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadDownload(activity, task)
    }
}

package app.media

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import vip.qnjx.v.R
import vip.qnjx.v.ui.activity.ResourceBrowserActivity

/**
 * Download button of a resource the browser sniffed: queues it with the download manager, under
 * the page it came from, and tells the user.
 */
class DownloadAction(
    private val resource: MediaResource,
    private val activity: ResourceBrowserActivity
) : () -> Unit {

    override fun invoke() {
        activity.lifecycleScope.launch {
            val manager = DownloadServiceHolder.getInstance() as MediaDownloadManager
            @Suppress("UNCHECKED_CAST")
            val headers = resource.headers as Map<String, String>?
            val tracks = listOf(DownloadTrack(resource.url, "video", resource.extension))
            manager.enqueueTask(
                arrayOf(resource.url), resource.title, resource.pageUrl ?: "", false, headers,
                "video", resource.extension, tracks, activity, null
            )
            BindingAdapters.showToast(activity, activity.getString(R.string.core_download_added))
        }
    }
}

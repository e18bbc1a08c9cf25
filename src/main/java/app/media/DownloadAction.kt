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
            // The sniffed extension tells audio from video, as the extract results' media types do.
            val type = if (resource.extension in AUDIO_EXTENSIONS) "audio" else "video"
            val tracks = listOf(DownloadTrack(resource.url, type, resource.extension))
            manager.enqueueTask(
                arrayOf(resource.url), resource.title, resource.pageUrl ?: "", false, headers,
                type, resource.extension, tracks, activity, null
            )
            // ResourceItemClickListener allows a user without VIP one download a day from this time.
            PreferenceStore.getInstance().putLong("LAST_DOWNLOAD_MEDIA_RESOURCE_TIME", System.currentTimeMillis())
            BindingAdapters.showToast(activity, activity.getString(R.string.core_download_added))
        }
    }

    private companion object {
        val AUDIO_EXTENSIONS = listOf("mp3", "m4a", "aac", "wav", "flac", "ogg")
    }
}

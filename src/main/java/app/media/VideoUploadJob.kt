/*
 * Queues a video download for the given URLs unless the download manager already has a task for
 * them, in which case nothing changes, including isChooseHandled.
 */
package app.media

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class VideoUploadJob(
    private val repository: VideoResultFragment,
    private val videoItems: Array<String>,
    val isChooseHandled: FlagHolder,
    private val tag: String,
    private val cdn: String,
    private val selectableItem: SelectableItem
) : suspend (CoroutineScope) -> Unit {
    constructor(repository: VideoResultFragment, videoItems: Array<String>, isChooseHandled: FlagHolder, tag: String, cdn: String, selectableItem: SelectableItem, completion: Continuation<*>?) :
        this(repository, videoItems, isChooseHandled, tag, cdn, selectableItem)

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast requires mediaDownloadService to be a MediaDownloadManager; otherwise it throws
        // ClassCastException.
        if (!(repository.mediaDownloadService as MediaDownloadManager).hasTaskForUrls(videoItems)) {
            // The flag is set before enqueueing; the task uses the item's headers, type "video"
            // and a single DownloadTrack for its resourceUrl.
            isChooseHandled.value = true
            (repository.mediaDownloadService as MediaDownloadManager).enqueueTask(
                videoItems,
                tag,
                cdn,
                false,
                selectableItem.headers,
                "video",
                null,
                arrayListOf(DownloadTrack(selectableItem.resourceUrl, "video", null)) as List<Int>,
                null,
                null
            )
        }
    }
}

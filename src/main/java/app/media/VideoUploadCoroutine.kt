/*
 * Runs as a coroutine block that enqueues a video download task with the fragment's download
 * service and then shows the progress dialog. The callback and dialog arrive through Ref holders,
 * so their values are read when the block runs rather than when it is built. The secondary
 * constructor accepts a continuation and drops it.
 */
package app.media

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class VideoUploadCoroutine(
    private val handler: VideoResultFragment,
    private val paths: Array<String>,
    private val idList: String,
    private val idInLong: String,
    private val isPortrait: Boolean,
    private val resolution: Map<String, kotlin.String>?,
    private val videoIndex: String?,
    private val videoOptions: List<*>,
    private val callbackRef: Ref.ObjectRef<MediaDownloadCallback?>,
    private val progressRef: Ref.ObjectRef<DownloadProgressDialog?>,
) : suspend (CoroutineScope) -> Unit {
    constructor(handler: VideoResultFragment, paths: Array<String>, idList: String, idInLong: String, isPortrait: Boolean, resolution: Map<String, kotlin.String>?, videoIndex: String?, videoOptions: List<*>, callbackRef: Ref.ObjectRef<MediaDownloadCallback?>, progressRef: Ref.ObjectRef<DownloadProgressDialog?>, completion: Continuation<*>?) :
        this(handler, paths, idList, idInLong, isPortrait, resolution, videoIndex, videoOptions, callbackRef, progressRef)

    override suspend fun invoke(scope: CoroutineScope) {
        val downloadService = handler.mediaDownloadService
        // The service must be a MediaDownloadManager or the cast throws. The fragment and the
        // current callback are passed with the task under the media type "video".
        val taskId = (downloadService as MediaDownloadManager).enqueueTask(
            paths,
            idList,
            idInLong,
            isPortrait,
            resolution,
            "video",
            videoIndex,
            // The tracks are stored as json with the task.
            @Suppress("UNCHECKED_CAST") (videoOptions as List<Int>),
            handler,
            callbackRef.element
        )
        // If no dialog was set by the time the block runs, nothing is shown and the task still
        // stays enqueued.
        val progressObserver = progressRef.element
        if (progressObserver != null) {
            // The action is set before complete() is called.
            // The dialog follows the task through the callback until it ends.
            progressObserver.show()
        }
    }
}

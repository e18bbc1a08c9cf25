package app.media

import kotlin.jvm.internal.Ref

suspend fun uploadVideo(
    handler: VideoResultFragment,
    paths: Array<String>,
    idList: String,
    idInLong: String,
    isPortrait: Boolean,
    resolution: Map<String, kotlin.String>,
    videoIndex: String,
    videoOptions: List<VideoOption>,
    callbackRef: Ref.ObjectRef<MediaTaskCallback>,
    progressRef: Ref.ObjectRef<ProgressHolder?>,
) {
        val downloadService = handler.mediaDownloadService
        // The cast assumes this implementation; any other service type throws ClassCastException.
        val taskId = (downloadService as MediaDownloadServiceImpl).enqueueTask(
            paths,
            idList,
            idInLong,
            isPortrait,
            resolution,
            "video",
            videoIndex,
            videoOptions,
            handler,
            callbackRef.element
        )
        val progressObserver = progressRef.element
        // Without a progress holder the task is still enqueued, but no completion action is
        // attached.
        if (progressObserver != null) {
            // The action is set before complete() is called.
            progressObserver.completionAction = UploadResultAction(handler, taskId)
            progressObserver.complete()
        }
    }

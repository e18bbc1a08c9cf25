package app.media

class VideoUploadJob(
    private val repository: VideoResultFragment,
    private val videoItems: Array<String>,
    val isChooseHandled: ProgressState,
    private val tag: String,
    private val cdn: String,
    private val selectableItem: SelectableItem
) {
    suspend operator fun invoke() {
        // Skip when a task for these URLs already exists, so repeated taps do not queue duplicate
        // downloads.
        if (!repository.mediaDownloadService.hasTaskForUrls(videoItems)) {
            isChooseHandled.value = true
            repository.mediaDownloadService.enqueueTask(
                videoItems,
                tag,
                cdn,
                false,
                selectableItem.headers,
                "video",
                null,
                arrayListOf(DownloadItem(selectableItem.resourceUrl, "video", null)),
                null,
                null
            )
        }
    }
}

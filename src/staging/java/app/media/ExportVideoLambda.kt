package app.media

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vip.qnjx.v.ui.activity.VideoMergeActivity

/**
 * 导出视频
 */
suspend fun exportVideo(
    media: ExportSource, activity: VideoMergeActivity
) {
    val file = uriToFile(uriOf(media))
    // Without an explicit output file, the activity's own uri is the output.
    val finalOutputFile = activity.outputFile ?: uriToFile(activity.uri)

    // The callback touches the activity, so it runs on the main thread.
    withContext(Dispatchers.Main) {
        onExportFilesReady(activity, file, finalOutputFile)
    }
}

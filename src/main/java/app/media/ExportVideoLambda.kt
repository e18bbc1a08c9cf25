package app.media

import androidx.lifecycle.lifecycleScope
import app.media.BindingAdapters.toFile as uriToFile
import app.media.MediaUris.toUri as uriOf
import com.luck.picture.lib.entity.LocalMedia as ExportSource
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vip.qnjx.v.R
import vip.qnjx.v.ui.activity.VideoMergeActivity

/**
 * 导出视频
 */
suspend fun exportVideo(
    media: ExportSource, activity: VideoMergeActivity
) {
    val file = uriToFile(uriOf(media))
    // Without an explicit output file, the activity's own uri is the output.
    val finalOutputFile = activity.mergedFile ?: uriToFile(activity.uri)

    // The callback touches the activity, so it runs on the main thread.
    withContext(Dispatchers.Main) {
        onExportFilesReady(activity, file, finalOutputFile)
    }
}

/** The merged file (or the source, when nothing was merged) opens in the preview screen, which saves it. */
fun onExportFilesReady(activity: VideoMergeActivity, source: File, output: File) {
    MediaPreviewCompanion.start(activity.resultLauncher, activity, output.absolutePath, "video")
}

/** The merge screen's confirm button: exports under the processing dialog; a failure shows its message. */
fun exportMerged(activity: VideoMergeActivity) {
    activity.getMediaPlayService().pause()
    val dialog = SimpleDialog(activity)
    dialog.setMessage(activity.getString(R.string.common_in_process))
    dialog.show()
    activity.lifecycleScope.launch(Dispatchers.IO) {
        try {
            exportVideo(activity.localMedia, activity)
            BindingAdapters.launch(activity.lifecycleScope, Dispatchers.Main, DismissDialogJob(dialog, null), 2)
        } catch (e: Exception) {
            BindingAdapters.launch(activity.lifecycleScope, Dispatchers.Main, MergeSaveJob(dialog, activity, e.message, null), 2)
        }
    }
}

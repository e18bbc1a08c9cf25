/*
 * Copies a previewed media file into shared storage under a folder chosen by its type, then
 * reports the outcome on the main thread. MediaSaveJob picks the saver from mediaType and passes
 * the returned uri to notifyMediaSaved. On an IOException that uri stays null. notifyMediaSaved
 * treats null as failure; otherwise it records the save time, sets saved and shows a success
 * toast.
 */
package app.media

import android.net.Uri
import android.os.Environment
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vip.qnjx.v.R
import vip.qnjx.v.ui.activity.MediaPreviewActivity

suspend fun MediaPreviewActivity.MediaSaveJob() {
    val file = File(mediaFilePath)
    var uriToRefresh: Uri? = null
    try {
        when (mediaType) {
            "audio" -> {
                // Audio goes under the music directory, while images and videos share a DCIM
                // subfolder; each saved file gets a timestamped display name.
                uriToRefresh = MediaSaver.saveAudio(FileInputStream(file), this,
                    Environment.DIRECTORY_MUSIC + File.separator + "qnqsy",
                    file.name,
                    "[音频]${TimeFormatter.dateTimeFormat.format(Date())}.${file.extension}"
                )
            }
            "image" -> {
                uriToRefresh = MediaSaver.saveImage(FileInputStream(file), this,
                    Environment.DIRECTORY_DCIM + File.separator + "qnqsy",
                    file.name,
                    "[图片]${TimeFormatter.dateTimeFormat.format(Date())}.${file.extension}"
                )
            }
            "video" -> {
                uriToRefresh = MediaSaver.saveVideo(FileInputStream(file), this,
                    Environment.DIRECTORY_DCIM + File.separator + "qnqsy",
                    file.name,
                    "[视频]${TimeFormatter.dateTimeFormat.format(Date())}.${file.extension}"
                )
            }
            else -> {
                // This is not an IOException, so it escapes the catch and no toast is shown.
                throw IllegalArgumentException("check mMediaType -> $mediaType")
            }
        }
    } catch (ioe: IOException) {
        // a failed save leaves the uri null
    }

    // The toast and the saved flag are updated on the main dispatcher.
    withContext(Dispatchers.Main) {
        notifyMediaSaved(uriToRefresh)
    }
}

/** The end of a save: a saved file counts toward the daily limit and marks the preview saved. */
fun MediaPreviewActivity.notifyMediaSaved(uri: Uri?) {
    if (uri == null) {
        showToast(getString(R.string.common_save_failed))
        return
    }
    PreferenceStore.getInstance().putLong("LAST_SAVE_MEDIA_TIME", System.currentTimeMillis())
    saved = true
    showToast(getString(R.string.common_save_success))
}

package app.media

import android.net.Uri
import android.os.Environment
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vip.qnjx.v.ui.activity.MediaPreviewActivity

suspend fun MediaPreviewActivity.MediaSaveJob() {
    // A missing file throws FileNotFoundException from FileInputStream, an IOException, so it
    // counts as a failed save.
    val file = File(mediaFilePath)
    var uriToRefresh: Uri? = null
    try {
        when (mediaType) {
            "audio" -> {
                uriToRefresh = FileInputStream(file).saveAsAudio(this,
                    pathInUpload = Environment.DIRECTORY_MUSIC + File.separator + "qnqsy",
                    nameWithExtention = file.name,
                    display = "[音频]${TimeFormatter.getDateTimeFormat().format(Date())}.${file.extention()}"
                )
            }
            "image" -> {
                uriToRefresh = FileInputStream(file).saveAsPhoto(this,
                    pathInUpload = Environment.DIRECTORY_DCIM + File.separator + "qnqsy",
                    nameWithExtention = file.name,
                    display = "[图片]${TimeFormatter.getDateTimeFormat().format(Date())}.${file.extention()}"
                )
            }
            "video" -> {
                uriToRefresh = FileInputStream(file).saveAsVideo(this,
                    pathInUpload = Environment.DIRECTORY_DCIM + File.separator + "qnqsy",
                    nameWithExtention = file.name,
                    display = "[视频]${TimeFormatter.getDateTimeFormat().format(Date())}.${file.extention()}"
                )
            }
            else -> {
                // IllegalArgumentException is not an IOException, so an unknown type escapes the
                // catch and notifyMediaSaved is never called.
                throw IllegalArgumentException("check mMediaType -> $mediaType")
            }
        }
    } catch (ioe: IOException) {
        // a failed save leaves the uri null
    }

    // This runs after success and after an IOException alike, so the callback must accept a null
    // uri.
    withContext(Dispatchers.Main) {
        notifyMediaSaved(uriToRefresh)
    }
}

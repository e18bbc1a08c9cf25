package app.media

import android.os.SystemClock
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vip.qnjx.v.ui.activity.TextExtractActivity

private suspend fun ExtractAudioCoroutine(activity: TextExtractActivity) {
    val mediaFile = try {
        val inputStream = activity.contentResolver.openInputStream(activity.uri)
        inputStream.use { _ ->
            val file = File(
                activity.cacheDir,
                SystemClock.elapsedRealtimeNanos().toString() + ".mp3"
            )
            file.copyFrom(inputStream)
            file
        }
    } catch (e: Exception) {
        // Any failure to open or copy shows the message, or an empty one, and skips extraction.
        var message: String = e.message ?: ""
        activity.showToast(message)
        return
    }
    withContext(Dispatchers.Main) {
        AudioExtractionBlock(activity, mediaFile)
    }
}

/*
 * Copies the content at the activity's uri into a new .mp3 file in its cache directory on the
 * calling dispatcher, then passes that file to the view model's convertAudio on Main. Any
 * exception during the copy is shown as a toast instead.
 */
package app.media

import android.os.SystemClock
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vip.qnjx.v.ui.activity.TextExtractActivity

class ExtractAudioCoroutine(private val activity: TextExtractActivity) : suspend (CoroutineScope) -> Unit {
    constructor(activity: TextExtractActivity, completion: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) {
    val mediaFile = try {
        val inputStream = activity.contentResolver.openInputStream(activity.uri)
        inputStream.use { _ ->
            val file = File(
                activity.cacheDir,
                SystemClock.elapsedRealtimeNanos().toString() + ".mp3"
            )
            // A null stream fails here and goes to the catch below, like any I/O error.
            file.outputStream().use { inputStream!!.copyTo(it) }
            file
        }
    } catch (e: Exception) {
        var message: String = e.message ?: ""
        withContext(Dispatchers.Main) { activity.showToast(message) }
        return
    }
    withContext(Dispatchers.Main) {
        activity.getViewModel().convertAudio(mediaFile, activity)
    }
}
}

package app.media

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.EncryptUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vip.qnjx.v.ui.activity.ModifyMD5Activity

/**
 * Coroutine handler for computing the MD5 hash of the activity's selected file.
 */
class Md5ComputeCoroutine(
    private val activity: ModifyMD5Activity
) : suspend (CoroutineScope) -> Unit {

    constructor(activity: ModifyMD5Activity, continuation: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) = run()

    /**
     * Run the MD5 computation coroutine.
     *
     * 1. Get URI from activity
     * 2. Open an input stream for it
     * 3. Compute the MD5 hash as hex (empty when no stream could be opened)
     * 4. Display the result on the Main dispatcher
     */
    suspend fun run() {
        // Step 1: Get URI
        val uri = activity.uri

        ViewSnapshot.prepare()

        // Step 2: Open input stream
        val inputStream = ViewSnapshot.openStream(activity, uri)

        // Step 3: Compute MD5
        var md5 = ""
        // With no stream the hash stays empty, and that empty string is still shown.
        if (inputStream != null) {
            // use closes the stream once hashing finishes, even if hashing throws.
            md5 = inputStream.use { input ->
                val bytes = EncryptUtils.encryptMD5(input.readBytes())
                ConvertUtils.bytes2HexString(bytes)
            }
        }

        // Step 4: Display result
        withContext(Dispatchers.Main) {
            // Runs on Main because it touches the activity's views.
            activity.binding.originalMd5Text.text = md5
        }
    }
}

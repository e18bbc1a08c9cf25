/*
 * Makes a copy of the picked media whose MD5 differs from the original, on whatever dispatcher
 * runs this block. It streams the source into a cache file and appends one random byte. It hashes
 * the result and then switches to Main only for UI work. A failed open or copy ends early with an
 * error shown, and localFile is left unset.
 */
package app.media

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.EncryptUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vip.qnjx.v.R
import vip.qnjx.v.ui.activity.ModifyMD5Activity
import java.io.File
import java.util.Date
import java.util.Random

/**
 * Writes a copy of the activity's file into the cache with one random byte appended, which changes
 * its MD5 and not how it plays, then shows the new MD5 and the old and new sizes.
 */
class ModifyMd5Coroutine(
    private val activity: ModifyMD5Activity
) : suspend (CoroutineScope) -> Unit {

    /**
     * The continuation is not read; this delegates to the primary constructor.
     */
    constructor(activity: ModifyMD5Activity, continuation: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) {
        val time = TimeFormatter.dateTimeFormat.format(Date())
        // outputStream truncates an existing file, so a name that is already taken is overwritten.
        val file = File(activity.cacheDir, "QNQSY-" + time + "-" + activity.localMedia.fileName)
        var originalSize = 0L
        try {
            // A null stream throws here so the catch below reports it like any other copy failure.
            val input = ViewSnapshot.openStream(activity, activity.uri) ?: throw IllegalStateException()
            input.use { stream ->
                file.outputStream().use { out ->
                    originalSize = stream.copyTo(out)
                    // write(Int) keeps the low 8 bits, and nextInt(256) gives 0 to 255, so exactly
                    // one byte is added.
                    out.write(Random().nextInt(256))
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                activity.hideLoading()
                activity.showError(activity.getString(R.string.mm_modify_failed))
            }
            return
        }
        // The hash runs before the switch to Main, so the file read stays off the UI thread.
        val md5 = ConvertUtils.bytes2HexString(EncryptUtils.encryptMD5File(file))
        withContext(Dispatchers.Main) {
            activity.hideLoading()
            activity.localFile = file
            activity.binding.newMd5Text.text = md5
            activity.binding.originalSizeText.text = BindingAdapters.formatSize(originalSize)
            activity.binding.newSizeText.text = BindingAdapters.formatSize(file.length())
        }
    }
}

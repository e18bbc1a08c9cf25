/*
 * Saves the image editor's current bitmap as a PNG in a DCIM subfolder, then runs the
 * save-to-gallery block on the main dispatcher with the returned URI. The Function2 form lets the
 * job be started like a suspend lambda that takes a scope and a continuation.
 */
package app.media

import android.graphics.Bitmap
import android.os.Environment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vip.qnjx.v.ui.activity.ImageEraseActivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class SaveBitmapToGalleryJob(private val activity: ImageEraseActivity) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { this() }
        // Runs the suspend invoke in the caller's continuation without dispatching, and returns
        // COROUTINE_SUSPENDED if the body suspends or its result if it does not.
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }

    suspend operator fun invoke() {
        val bitmap = activity.binding.editor.getCurImageBitmap()
        val out = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        val input = ByteArrayInputStream(out.toByteArray())

        val path = Environment.DIRECTORY_DCIM + File.separator + "qnqsy"
        // The same file name is passed to saveImage in two argument positions.
        val fileName = "QNQSY-" + TimeFormatter.dateTimeFormat.format(Date()) + ".png"

        val uri = MediaSaver.saveImage(input, activity, path, fileName, fileName)
        // The block runs on the main dispatcher, whichever dispatcher this job was called on.
        withContext(Dispatchers.Main) { SaveToGalleryBlock(activity, uri)() }
    }
}

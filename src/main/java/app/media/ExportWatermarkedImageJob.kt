/*
 * Exports the edited image with its watermark baked in. It shows an exporting dialog, captures the
 * editor's watermark layer, and composites it over a copy of the source bitmap on the IO
 * dispatcher. It writes a quality-100 JPEG to the cache directory under a timestamped name, then
 * hides the dialog and opens the file for preview.
 */
package app.media

import android.graphics.Bitmap
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vip.qnjx.v.R
import vip.qnjx.v.ui.activity.ImageWatermarkActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ExportWatermarkedImageJob(
    private val activity: ImageWatermarkActivity,
    private val bitmap: Bitmap
) : suspend (CoroutineScope) -> Unit {

    constructor(activity: ImageWatermarkActivity, bitmap: Bitmap, continuation: Continuation<*>?) : this(activity, bitmap)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        activity.showDialog(activity.getString(R.string.common_exporting), null)
        val fileName = "KING-" + TimeFormatter.dateTimeFormat.format(Date()) + ".jpg"
        val f = File(activity.getCacheDir(), fileName)
        val outputPath = f.absolutePath
        val renderBitmap = activity.binding.watermarkEditor.captureBitmap(activity.presenter)
        // Only the compositing and the file write run on IO; the capture above and the dialog
        // calls stay in the calling context.
        withContext(Dispatchers.IO) {
            saveWatermarkedBitmap(bitmap, renderBitmap, outputPath, activity)
        }
        activity.hideLoading()
        MediaPreviewCompanion.start(activity.pickImageLauncher, activity, outputPath, "image")
    }
}

/**
 * Draws the watermark layer (already at the image's size) over a copy of the image and writes it
 * as a JPEG to outputPath.
 */
fun saveWatermarkedBitmap(bitmap: Bitmap, watermark: Bitmap, outputPath: String, activity: ImageWatermarkActivity) {
    // A mutable copy lets Canvas draw on it while the caller's bitmap stays unchanged; the
    // watermark is drawn unscaled at 0,0.
    val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
    android.graphics.Canvas(result).drawBitmap(watermark, 0f, 0f, null)
    java.io.FileOutputStream(outputPath).use { result.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    watermark.recycle()
    result.recycle()
}

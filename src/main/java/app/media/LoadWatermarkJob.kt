package app.media

import android.graphics.BitmapFactory
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vip.qnjx.v.ui.activity.ImageWatermarkActivity

/**
 * Decodes the picked image of the picture watermark screen (started on IO) and shows it in the
 * screen's image view on Main. An image that cannot be decoded leaves the screen empty.
 */
class LoadWatermarkJob(
    private val activity: ImageWatermarkActivity
) : suspend (CoroutineScope) -> Unit {

    constructor(activity: ImageWatermarkActivity, continuation: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) {
        val uri = activity.mediaUri ?: return
        val bitmap = activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return
        withContext(Dispatchers.Main) {
            activity.bitmap = bitmap
            activity.mediaView.setImageBitmap(bitmap)
            // The layout listener fits the view to the image once it is known.
            activity.previewView.requestLayout()
        }
    }
}

package app.media

import android.graphics.Bitmap
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vip.qnjx.v.R
import vip.qnjx.v.ui.activity.ImageWatermarkActivity
import vip.qnjx.v.ui.activity.MediaPreviewActivity

class ExportWatermarkedImageJob(
    private val activity: ImageWatermarkActivity,
    private val bitmap: Bitmap
) {
    suspend operator fun invoke() {
        activity.showDialog(activity.getString(R.string.common_exporting), null)
        val fileName = "KING-" + DateFormats.dateTimeFormat.format(Date()) + ".jpg"
        val f = File(activity.getCacheDir(), fileName)
        val outputPath = f.absolutePath
        // Render the overlay before switching to the IO dispatcher, so the preview view is only
        // read on the caller's thread.
        val renderBitmap = activity.getBinding().previewView.renderBitmap(activity.getPresenter())
        withContext(Dispatchers.IO) {
            saveWatermarkedBitmap(bitmap, renderBitmap, outputPath, activity)
        }
        // The loading dialog is hidden and the preview opened only after the file is fully
        // written; if saving throws, neither happens.
        activity.hideLoading()
        MediaPreviewActivity.start(activity.imagePreviewStarter, activity, outputPath, "image")
    }
}

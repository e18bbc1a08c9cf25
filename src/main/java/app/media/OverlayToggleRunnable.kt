package app.media

import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import kotlinx.coroutines.launch
import vip.qnjx.v.ui.activity.AbstractWatermarkActivity

/**
 * Posted by the picture buttons of the watermark screen. With pick set (add, change) it opens the
 * gallery for one image: a selected picture watermark gets the new image, otherwise it is added as
 * a new one. Without pick (reset) the selected watermark gets full opacity back.
 */
class OverlayToggleRunnable(
    @JvmField val activity: AbstractWatermarkActivity,
    @JvmField val pick: Boolean
) : Runnable {

    override fun run() {
        val editor = activity.binding.watermarkEditor
        if (!pick) {
            if (editor.getCurSelectedWatermark() != null) {
                editor.setCurWatermarkAlpha(255)
            }
            activity.binding.layoutAwmOverlay.sbOverlay.progress = 255
            return
        }
        ViewSnapshot.pickMedia(activity, SelectMimeType.ofImage(), object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: java.util.ArrayList<LocalMedia>) {
                val media = result.firstOrNull() ?: return
                val uri = MediaUris.toUri(media)
                activity.lifecycleScope.launch {
                    if (editor.getCurSelectedWatermark()?.type == 2) {
                        editor.replaceImage(uri)
                    } else {
                        editor.addImage(uri)
                    }
                }
            }

            override fun onCancel() {}
        })
    }
}

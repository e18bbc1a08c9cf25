/*
 * One object serves as an activity-result callback, a window-insets listener and a file-size
 * reader, and which role applies depends on the target and kind given at construction. For
 * results, kind 24 to 28 selects the activity type the target is cast to, and any other kind
 * treats it as a VideoEraseActivity. For insets, the target must be a BaseWatermarkActivity, and
 * readFileSize needs a File. A target of another type fails with ClassCastException at the cast.
 */
package app.media

import android.view.View
import androidx.activity.result.ActivityResultCallback as ResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.WindowInsetsCompat as InsetsSnapshot
import java.io.File
import java.io.IOException
import vip.qnjx.v.ui.activity.AbstractWatermarkActivity as BaseWatermarkActivity
import vip.qnjx.v.ui.activity.ImageWatermarkActivity
import vip.qnjx.v.ui.activity.ModifyMD5Activity
import vip.qnjx.v.ui.activity.VideoCompressActivity
import vip.qnjx.v.ui.activity.VideoDimensionCropActivity
import vip.qnjx.v.ui.activity.VideoDurationSelectionActivity
import vip.qnjx.v.ui.activity.VideoEraseActivity

class MultiCallbackHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : InsetsListener, ResultCallback<ResultEvent> {

    override fun onActivityResult(value: ResultEvent) {
        when (kind) {
            24 -> {
                val handler = target as ImageWatermarkActivity
                val option = value as ResultEvent
                // In every branch, only a result code of 2 finishes the activity, and other codes
                // leave it open.
                if (option.resultCode == 2) {
                    handler.finish()
                }
            }
            25 -> {
                val handler = target as ModifyMD5Activity
                val option = value as ResultEvent
                if (option.resultCode == 2) {
                    handler.finish()
                }
            }
            26 -> {
                val handler = target as VideoCompressActivity
                val option = value as ResultEvent
                if (option.resultCode == 2) {
                    handler.finish()
                }
            }
            27 -> {
                val handler = target as VideoDimensionCropActivity
                val option = value as ResultEvent
                if (option.resultCode == 2) {
                    handler.finish()
                }
            }
            28 -> {
                val handler = target as VideoDurationSelectionActivity
                val option = value as ResultEvent
                if (option.resultCode == 2) {
                    handler.finish()
                }
            }
            else -> {
                // Every kind outside 24 to 28 lands here, for example kind 0 or 29.
                val handler = target as VideoEraseActivity
                val option = value as ResultEvent
                if (option.resultCode == 2) {
                    handler.finish()
                }
            }
        }
    }

    @Throws(IOException::class)
    fun readFileSize(): Long {
        val file = target as File
        // The walk includes the root itself. So a plain file gives its own length, and a directory
        // holding files of 10 and 20 bytes gives 30, with subfolders counted through their files.
        return file.walkTopDown().filter { it.isFile }.sumOf { it.length() }
    }

    override fun onApplyWindowInsets(value: View, insets: InsetsSnapshot): InsetsSnapshot {
        val handler = target as BaseWatermarkActivity
        // Inset type 8 is the on-screen keyboard
        val flags = insets.isVisible(8)
        // The keyboard's bottom inset becomes the margin of the input layout, which keeps it above
        // the keyboard.
        val margin = insets.getInsets(8).bottom
        // This cast holds only while the input layout's parent is a ConstraintLayout.
        val options = handler.binding.layoutAwmInput.layoutParams as ConstraintLayout.LayoutParams
        options.bottomMargin = margin
        // Assigning the params again makes the view lay itself out with the new margin.
        handler.binding.layoutAwmInput.layoutParams = options
        // Once the keyboard is hidden and the selected watermark has type 3, the text editor is
        // shown again.
        if (!flags) {
            val curSelectedWatermark = handler.binding.watermarkEditor.getCurSelectedWatermark()
            if (curSelectedWatermark?.type == 3) {
                handler.showTextEditor()
            }
        }
        // The insets are returned unchanged rather than consumed.
        return insets
    }
}

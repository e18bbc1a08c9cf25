/*
 * Waits for the first layout of the watermark text panel, then passes the first background swatch
 * and the selected-colour marker to alignOverlay, and paints the watermark text background in that
 * swatch's colour.
 */
package app.media

import android.view.View
import android.view.ViewTreeObserver
import vip.qnjx.v.ui.activity.AbstractWatermarkActivity

class ColorLayoutListener(val activity: AbstractWatermarkActivity) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregisters first, so this runs once, on the first layout pass.
        activity.binding.layoutAwmText.vWmtBgColor1.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val view: View = activity.binding.layoutAwmText.vWmtBgColor1
        val view2: View = activity.binding.layoutAwmText.vWmtBgColorSelectedColor
        activity.alignOverlay(view, view2)
        val textView = activity.binding.watermarkEditor.textView
        val tag = activity.binding.layoutAwmText.vWmtBgColor1.tag
        val orDefault = tag as Int
        // Keeps the tag's RGB and puts the alpha seek bar's low byte on top; progress 128 gives
        // alpha 0x80. The tag must be an Int.
        textView.setBackgroundColor((orDefault and 0xffffff) or (((-1 shl 24) and (activity.binding.layoutAwmText.sbWmtBgColorAlpha.progress shl 24))))
    }
}

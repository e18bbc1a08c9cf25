/*
 * Runs once after the watermark editor's first color swatch has been laid out, aligns the
 * selection overlay to it and gives the editor's text that swatch's color.
 */
package app.media

import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import vip.qnjx.v.ui.activity.AbstractWatermarkActivity

class TabColorLayoutListener(val activity: AbstractWatermarkActivity) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val activity = this.activity
        // The listener removes itself first, so later layout passes do not realign or recolor.
        activity.binding.layoutAwmText.vWmtColor1.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val bottomLayout: View = activity.binding.layoutAwmText.vWmtColor1
        val navView: View = activity.binding.layoutAwmText.vWmtSelectedColor
        activity.alignOverlay(bottomLayout, navView)

        // 文本颜色取自颜色块的 tag
        val color = activity.binding.layoutAwmText.vWmtColor1.tag as Int
        val textView: TextView = activity.binding.watermarkEditor.textView
        textView.setTextColor(color)
    }
}

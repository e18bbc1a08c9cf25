/*
 * When vWmtShadowColor1 is first laid out, places the selection overlay over it and uses its
 * tagged colour as the shadow of the watermark text. The text's current shadow radius and offsets
 * are kept.
 */
package app.media

import android.view.ViewTreeObserver
import vip.qnjx.v.ui.activity.AbstractWatermarkActivity

internal class ShadowColorLayoutListener(
    private val binding: AbstractWatermarkActivity
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // The listener removes itself first, so this code runs only once.
        binding.binding.layoutAwmText.vWmtShadowColor1.viewTreeObserver.removeOnGlobalLayoutListener(this)

        binding.alignOverlay(
            binding.binding.layoutAwmText.vWmtShadowColor1,
            binding.binding.layoutAwmText.vWmtShadowSelectedColor
        )
        val tag = binding.binding.layoutAwmText.vWmtShadowColor1.tag as Int
        // Keeps the RGB bits and sets alpha to zero, so 0xFF336699 becomes 0x00336699 and the
        // shadow is fully transparent.
        val shadowColor = tag and 0x00FFFFFF or (0 shl 24)
        binding.binding.watermarkEditor.textView
            .setShadowLayer(
                binding.binding.watermarkEditor.textView.shadowRadius,
                binding.binding.watermarkEditor.textView.shadowDx,
                binding.binding.watermarkEditor.textView.shadowDy,
                shadowColor
            )
    }
}

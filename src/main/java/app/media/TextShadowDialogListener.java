/*
 * Applies a colour picked in the dialog as the text shadow colour. It moves the selection overlay
 * onto the custom swatch, merges the picked RGB with the shadow alpha bar and resets the whole
 * shadow layer with the current radius and offsets.
 */
package app.media;

import vip.qnjx.v.ui.activity.AbstractWatermarkActivity;

/**
 * Custom shadow colour, with the alpha of the shadow alpha bar; radius and offsets stay.
 */
public final class TextShadowDialogListener implements DialogHolder.Listener {
    public final AbstractWatermarkActivity activity;

    public TextShadowDialogListener(AbstractWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onColorPicked(int color) {
        LayoutAwmTextBinding text = this.activity.getBinding().layoutAwmText;
        this.activity.alignOverlay(text.ivWmtShadowColorCustom, text.vWmtShadowSelectedColor);
        WatermarkTextView textView = this.activity.getBinding().watermarkEditor.getTextView();
        // The picked alpha is dropped: 0xFF0000FF with the bar at 128 gives 0x800000FF.
        textView.setShadowLayer(textView.getShadowRadius(), textView.getShadowDx(), textView.getShadowDy(), (color & 0xFFFFFF) | (text.sbWmtShadowAlpha.getProgress() << 24));
        this.activity.syncTextItem();
    }
}

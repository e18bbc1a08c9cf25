/*
 * Applies a colour picked in the dialog as the text colour. It moves the selection overlay onto
 * the custom swatch, merges the picked RGB with the colour alpha bar and syncs the text item.
 */
package app.media;

import vip.qnjx.v.ui.activity.AbstractWatermarkActivity;

/**
 * Custom text colour, with the alpha of the colour alpha bar.
 */
public final class TextColorDialogListener implements DialogHolder.Listener {
    public final AbstractWatermarkActivity activity;

    public TextColorDialogListener(AbstractWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onColorPicked(int color) {
        LayoutAwmTextBinding text = this.activity.getBinding().layoutAwmText;
        this.activity.alignOverlay(text.ivWmtColorCustom, text.vWmtSelectedColor);
        // The alpha comes from the bar, not the picker: 0xFF00FF00 with the bar at 255 stays fully
        // opaque.
        this.activity.getBinding().watermarkEditor.getTextView().setTextColor((color & 0xFFFFFF) | (text.sbWmtColorAlpha.getProgress() << 24));
        this.activity.syncTextItem();
    }
}

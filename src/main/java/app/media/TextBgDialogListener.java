/*
 * Applies a colour picked in the dialog as the text background. It moves the selection overlay
 * onto the custom swatch, combines the picked RGB with the current alpha bar value and syncs the
 * text item.
 */
package app.media;

import vip.qnjx.v.ui.activity.AbstractWatermarkActivity;

/**
 * Custom text background colour, with the alpha of the background alpha bar.
 */
public final class TextBgDialogListener implements DialogHolder.Listener {
    public final AbstractWatermarkActivity activity;

    public TextBgDialogListener(AbstractWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onColorPicked(int color) {
        LayoutAwmTextBinding text = this.activity.getBinding().layoutAwmText;
        this.activity.alignOverlay(text.ivWmtBgColorCustom, text.vWmtBgColorSelectedColor);
        // The picked alpha is dropped: 0xFFFF0000 with the bar at 64 gives 0x40FF0000.
        this.activity.getBinding().watermarkEditor.getTextView().setBackgroundColor((color & 0xFFFFFF) | (text.sbWmtBgColorAlpha.getProgress() << 24));
        this.activity.syncTextItem();
    }
}

/*
 * Applies a colour picked in the dialog as the text stroke colour and moves the selection overlay
 * onto the custom swatch. Unlike the other pickers, the colour keeps its own alpha instead of
 * taking a bar's value.
 */
package app.media;

import vip.qnjx.v.ui.activity.AbstractWatermarkActivity;

/**
 * Custom stroke colour, used as picked.
 */
public final class TextStrokeDialogListener implements DialogHolder.Listener {
    public final AbstractWatermarkActivity activity;

    public TextStrokeDialogListener(AbstractWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onColorPicked(int color) {
        LayoutAwmTextBinding text = this.activity.getBinding().layoutAwmText;
        this.activity.alignOverlay(text.ivWmtStrokeColorCustom, text.vWmtStrokeSelectedColor);
        // The whole ARGB value is used, so a picked alpha overrides the stroke alpha bar until
        // that bar moves.
        this.activity.getBinding().watermarkEditor.getTextView().setStrokeColor(color);
        this.activity.syncTextItem();
    }
}

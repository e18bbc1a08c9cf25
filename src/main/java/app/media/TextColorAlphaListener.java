/*
 * Seek bar listener for the watermark text colour's alpha. It keeps the RGB of the colour shown
 * now, replaces the top byte with the progress and syncs the text item.
 */
package app.media;

import android.widget.SeekBar;

import vip.qnjx.v.ui.activity.AbstractWatermarkActivity;

/**
 * Text colour alpha bar: keeps the text colour's RGB and uses the progress as its alpha.
 */
public final class TextColorAlphaListener implements SeekBar.OnSeekBarChangeListener {
    public final AbstractWatermarkActivity activity;

    public TextColorAlphaListener(AbstractWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        WatermarkTextView textView = this.activity.getBinding().watermarkEditor.getTextView();
        // For example, text colour 0xFFFFFFFF at progress 102 becomes 0x66FFFFFF.
        textView.setTextColor((textView.getCurrentTextColor() & 0xFFFFFF) | (progress << 24));
        this.activity.syncTextItem();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

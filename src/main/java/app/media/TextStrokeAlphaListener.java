/*
 * Seek bar listener for the watermark text stroke's alpha. It keeps the RGB of the stroke colour
 * held in the view's strokeColor field, puts the progress in the top byte and syncs the text item.
 */
package app.media;

import android.widget.SeekBar;

import vip.qnjx.v.ui.activity.AbstractWatermarkActivity;

/**
 * Stroke alpha bar: keeps the stroke colour's RGB and uses the progress as its alpha.
 */
public final class TextStrokeAlphaListener implements SeekBar.OnSeekBarChangeListener {
    public final AbstractWatermarkActivity activity;

    public TextStrokeAlphaListener(AbstractWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        WatermarkTextView textView = this.activity.getBinding().watermarkEditor.getTextView();
        // For example, stroke 0xFF112233 at progress 200 becomes 0xC8112233.
        textView.setStrokeColor((textView.strokeColor & 0xFFFFFF) | (progress << 24));
        this.activity.syncTextItem();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

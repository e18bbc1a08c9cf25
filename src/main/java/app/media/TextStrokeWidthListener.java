/*
 * Seek bar listener for the watermark text stroke's width. It hands the progress to the text view
 * as a float and then syncs the text item.
 */
package app.media;

import android.widget.SeekBar;

import vip.qnjx.v.ui.activity.AbstractWatermarkActivity;

/**
 * Stroke width bar: the progress is the stroke width in pixels.
 */
public final class TextStrokeWidthListener implements SeekBar.OnSeekBarChangeListener {
    public final AbstractWatermarkActivity activity;

    public TextStrokeWidthListener(AbstractWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, progress 4 gives a 4 px stroke; progress 0 gives a width of 0.
        this.activity.getBinding().watermarkEditor.getTextView().setStrokeWidth((float) progress);
        this.activity.syncTextItem();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

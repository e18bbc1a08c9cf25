/*
 * Scales the watermark brush bar into a stroke width on every change, for any bar maximum.
 */
package app.media;

import android.widget.SeekBar;

import vip.qnjx.v.ui.activity.AbstractWatermarkActivity;

/**
 * Brush size bar: the progress maps to a stroke width of 10 to 100.
 */
public final class PaintSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AbstractWatermarkActivity activity;

    public PaintSizeSeekBarListener(AbstractWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The divisor is the bar's own max, so the range stays 10 to 100. With max 200, progress
        // 100 gives 100 × 90 / 200 + 10 = 55.
        this.activity.getBinding().watermarkEditor.getGraffitiView().setPaintSize(progress * 90.0f / seekBar.getMax() + 10.0f);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

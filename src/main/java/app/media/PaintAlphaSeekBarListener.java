/*
 * Maps the alpha seek bar straight onto the graffiti brush, with no scaling.
 */
package app.media;

import android.widget.SeekBar;

import vip.qnjx.v.ui.activity.AbstractWatermarkActivity;

/**
 * Brush alpha bar: the progress (0 to 255) is the brush alpha.
 */
public final class PaintAlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AbstractWatermarkActivity activity;

    public PaintAlphaSeekBarListener(AbstractWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so a setProgress from code also changes the brush alpha, and so
        // does each step of a drag.
        this.activity.getBinding().watermarkEditor.getGraffitiView().setPaintAlpha(progress);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

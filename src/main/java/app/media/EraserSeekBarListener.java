package app.media;

import android.widget.SeekBar;

import vip.qnjx.v.ui.activity.AbstractWatermarkActivity;

/**
 * Picture card alpha bar: the progress (0 to 255) is the alpha of the selected watermark.
 */
public final class EraserSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AbstractWatermarkActivity activity;

    public EraserSeekBarListener(AbstractWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only a user drag applies; nothing happens while no watermark is selected.
        if (fromUser && this.activity.getBinding().watermarkEditor.getCurSelectedWatermark() != null) {
            this.activity.getBinding().watermarkEditor.setCurWatermarkAlpha(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

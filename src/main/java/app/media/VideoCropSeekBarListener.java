package app.media;

import android.widget.SeekBar;

import vip.qnjx.v.ui.activity.VideoDimensionCropActivity;

/**
 * Progress bar of the crop screen: seeks to the dragged position when the drag ends.
 */
public final class VideoCropSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoDimensionCropActivity activity;

    public VideoCropSeekBarListener(VideoDimensionCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.getMediaPlayService().seekTo(seekBar.getProgress(), true);
    }
}

package app.media;

import android.widget.SeekBar;

import vip.qnjx.v.ui.activity.VideoSpeedActivity;

/**
 * Progress bar of the speed screen: seeks to the dragged position when the drag ends.
 */
public final class VideoSpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoSpeedActivity activity;

    public VideoSpeedSeekListener(VideoSpeedActivity activity) {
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

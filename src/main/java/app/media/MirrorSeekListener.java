package app.media;

import android.widget.SeekBar;

import vip.qnjx.v.ui.activity.VideoMirrorActivity;

/**
 * Progress bar of the mirror screen: seeks to the dragged position when the drag ends.
 */
public final class MirrorSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoMirrorActivity activity;

    public MirrorSeekListener(VideoMirrorActivity activity) {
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

package app.media;

import android.widget.SeekBar;

import vip.qnjx.v.ui.activity.ModifyMD5Activity;

/**
 * Progress bar of the MD5 screen: seeks to the dragged position when the drag ends.
 */
public final class ModifySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ModifyMD5Activity activity;

    public ModifySeekListener(ModifyMD5Activity activity) {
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

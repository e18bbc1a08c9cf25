package app.media;

import android.widget.SeekBar;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.VideoSpeedActivity;

/**
 * Speed bar of the speed screen: the hint follows the speed of the bar's position.
 */
public final class VideoSpeedRateListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoSpeedActivity activity;

    public VideoSpeedRateListener(VideoSpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.activity.binding.tvHint.setText(this.activity.getString(R.string.vs_hint_value, this.activity.formatSpeed()));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

/*
 * Serves two screens with one class. Each constructor sets exactly one of activity or fragment,
 * and the release handler takes the player from whichever one is set.
 */
package app.media;

import android.widget.SeekBar;

import vip.qnjx.v.ui.activity.TextExtractActivity;

/**
 * Seek bar of the text extract screen or the video result page: seeks the player where the
 * user lets go.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TextExtractActivity activity;
    public final VideoResultFragment fragment;

    public SeekBarListener(TextExtractActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public SeekBarListener(VideoResultBinding binding, VideoResultFragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Seeks only on release and not in onProgressChanged, so a drag makes one seek instead of one
     * for each progress step.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        PlayerController player = activity != null ? activity.getMediaPlayService() : fragment.getMediaPlayService();
        player.seekTo(seekBar.getProgress(), true);
    }
}

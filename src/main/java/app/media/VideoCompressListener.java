/*
 * Sends player events to the compress screen's views: size changes to the activity's layout
 * helper, each progress tick to the seek bar, and play, pause and stop to the play button's
 * selected state.
 */
package app.media;

import androidx.media3.common.VideoSize;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.VideoCompressActivity;

/**
 * Player callbacks of the compress screen: fits the surface to the video, follows the position on
 * the progress bar and the playing state on the play button, and starts playback once prepared.
 */
public final class VideoCompressListener implements PlaybackListener {
    public final VideoCompressActivity activity;

    public VideoCompressListener(VideoCompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        VideoCompressActivity.adjustVideoLayout(this.activity, videoSize);
    }

    @Override
    public final void onProgress(PlayerController mediaPlayService) {
        // The position is cast to int; the max set in onPrepared uses the player's duration, so
        // both share one time unit.
        this.activity.binding.seekBar.setProgress((int) mediaPlayService.getCurrentPosition());
    }

    @Override
    public final void onPlay(PlayerController mediaPlayService) {
        this.activity.binding.playButton.setSelected(true);
    }

    @Override
    public final void onPause(PlayerController mediaPlayService) {
        this.activity.binding.playButton.setSelected(false);
    }

    @Override
    public final void onStop(PlayerController mediaPlayService) {
        this.activity.binding.playButton.setSelected(false);
    }

    @Override
    public final void onPrepared(PlayerController mediaPlayService) {
        this.activity.binding.seekBar.setMax((int) mediaPlayService.getDuration());
        // Playback starts as soon as the media is prepared, so the screen opens already playing.
        mediaPlayService.resume();
    }

    @Override
    public final void onError(PlayerController mediaPlayService, String error) {
        // The player's error text is inserted into the localized message format.
        BindingAdapters.showToast(this.activity, this.activity.getString(R.string.common_play_media_error, error));
    }
}

/*
 * Is the player's listener for the video watermark screen; only size changes, preparation and
 * errors do anything, and the other playback events are left empty.
 */
package app.media;

import androidx.media3.common.VideoSize;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.VideoWatermarkActivity;

/**
 * Player callbacks of the video watermark screen: fits the preview to the video, plays it once
 * prepared and shows playback errors.
 */
public final class WatermarkPlayerListener implements PlaybackListener {
    public final VideoWatermarkActivity activity;

    public WatermarkPlayerListener(VideoWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        // The resizing lives in the activity's static helper; this only forwards the new size.
        VideoWatermarkActivity.applyVideoSize(this.activity, videoSize);
    }

    @Override
    public final void onProgress(PlayerController mediaPlayService) {
    }

    @Override
    public final void onPlay(PlayerController mediaPlayService) {
    }

    @Override
    public final void onPause(PlayerController mediaPlayService) {
    }

    @Override
    public final void onStop(PlayerController mediaPlayService) {
    }

    @Override
    public final void onPrepared(PlayerController mediaPlayService) {
        // Resuming right after preparation makes the preview start playing without a user tap.
        mediaPlayService.resume();
    }

    @Override
    public final void onError(PlayerController mediaPlayService, String error) {
        // The player's error text fills the placeholder of the common playback error string.
        BindingAdapters.showToast(this.activity, this.activity.getString(R.string.common_play_media_error, error));
    }
}

package app.media;

import androidx.media3.common.VideoSize;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.VideoSpeedActivity;

/**
 * Player callbacks of the speed screen: fits the surface to the video, follows the position on
 * the progress bar and the playing state on the play button, and starts playback once prepared.
 */
public final class VideoSpeedPlayerListener implements PlaybackListener {
    public final VideoSpeedActivity activity;

    public VideoSpeedPlayerListener(VideoSpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        VideoSpeedActivity.applyVideoSize(this.activity, videoSize);
    }

    @Override
    public final void onProgress(PlayerController mediaPlayService) {
        this.activity.binding.sbProgress.setProgress((int) mediaPlayService.getCurrentPosition());
    }

    @Override
    public final void onPlay(PlayerController mediaPlayService) {
        this.activity.binding.ivPlay.setSelected(true);
    }

    @Override
    public final void onPause(PlayerController mediaPlayService) {
        this.activity.binding.ivPlay.setSelected(false);
    }

    @Override
    public final void onStop(PlayerController mediaPlayService) {
        this.activity.binding.ivPlay.setSelected(false);
    }

    @Override
    public final void onPrepared(PlayerController mediaPlayService) {
        this.activity.binding.sbProgress.setMax((int) mediaPlayService.getDuration());
        mediaPlayService.resume();
    }

    @Override
    public final void onError(PlayerController mediaPlayService, String error) {
        BindingAdapters.showToast(this.activity, this.activity.getString(R.string.common_play_media_error, error));
    }
}

/*
 * Mirrors player state onto the video result page's views. The play button and its overlay are
 * shown together whenever playback is not running and hidden together on play. Progress callbacks
 * move the seek bar within the range set when the player is prepared, and errors end the loading
 * mark and show a toast.
 */
package app.media;

import android.view.View;

import androidx.media3.common.VideoSize;

import vip.qnjx.v.R;

/**
 * Player events of the single video of the video result page: the loading mark until the
 * duration is known, the play button while paused, and the position on the seek bar.
 */
public final class VideoResultPlaybackListener implements PlaybackListener {
    public final VideoResultBinding binding;
    public final VideoResultFragment fragment;

    public VideoResultPlaybackListener(VideoResultBinding binding, VideoResultFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(PlayerController mediaPlayService) {
        binding.ivVideoLoading.clearAnimation();
        binding.ivVideoLoading.setVisibility(View.GONE);
        // The bar's max is the duration and onProgress sets the current position, both from the
        // same controller, so the thumb sits at position over duration; for example, 45000 of
        // 90000 puts it halfway.
        binding.seekBar.setMax((int) mediaPlayService.getDuration());
        binding.playButton.setVisibility(View.VISIBLE);
        binding.playOverlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(PlayerController mediaPlayService, String error) {
        binding.ivVideoLoading.clearAnimation();
        binding.ivVideoLoading.setVisibility(View.GONE);
        // The player's error text is passed as the format argument of common_play_media_error.
        BindingAdapters.showToast(fragment, fragment.getString(R.string.common_play_media_error, error));
    }

    @Override
    public void onPause(PlayerController mediaPlayService) {
        binding.playButton.setVisibility(View.VISIBLE);
        binding.playOverlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlay(PlayerController mediaPlayService) {
        binding.playButton.setVisibility(View.GONE);
        binding.playOverlay.setVisibility(View.GONE);
    }

    @Override
    public void onStop(PlayerController mediaPlayService) {
        binding.playButton.setVisibility(View.VISIBLE);
        binding.playOverlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(PlayerController mediaPlayService) {
        binding.seekBar.setProgress((int) mediaPlayService.getCurrentPosition());
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
    }
}

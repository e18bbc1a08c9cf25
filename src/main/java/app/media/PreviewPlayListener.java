/*
 * Player callbacks for the preview screen. Preparation sets the bar's max and the duration text,
 * resets the progress text to zero, then starts playback. Each progress tick then writes the
 * position as text and as the bar value. Play swaps the button icon to pause, and pause or stop
 * swaps it back to play.
 */
package app.media;

import androidx.media3.common.VideoSize;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.MediaPreviewActivity;

/**
 * Mirrors the player on the preview screen: the surface size, the progress bar and texts, and the
 * play/pause button.
 */
public final class PreviewPlayListener implements PlaybackListener {
    public final MediaPreviewActivity activity;

    public PreviewPlayListener(MediaPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        // Only a mediaType of exactly "video" gets the surface resized; other types leave the
        // layout unchanged.
        if ("video".equals(this.activity.mediaType)) {
            MediaPreviewActivity.computeSizeWithRatio(this.activity, videoSize);
        }
    }

    @Override
    public final void onProgress(PlayerController mediaPlayService) {
        ActivityMediaPreviewBinding binding = this.activity.binding;
        // The same position feeds the text, formatted with hours, and the bar, cast to int.
        binding.progressText.setText(TimeFormatter.formatHours(mediaPlayService.getCurrentPosition()));
        binding.progressBar.setProgress((int) mediaPlayService.getCurrentPosition());
    }

    @Override
    public final void onPlay(PlayerController mediaPlayService) {
        this.activity.binding.mediaControllerButton.setImageResource(R.drawable.ic_pause_middle);
    }

    @Override
    public final void onPause(PlayerController mediaPlayService) {
        this.activity.binding.mediaControllerButton.setImageResource(R.drawable.ic_play_middle);
    }

    @Override
    public final void onStop(PlayerController mediaPlayService) {
        this.activity.binding.mediaControllerButton.setImageResource(R.drawable.ic_play_middle);
    }

    @Override
    public final void onPrepared(PlayerController mediaPlayService) {
        long duration = mediaPlayService.getDuration();
        ActivityMediaPreviewBinding binding = this.activity.binding;
        // The max is cast to int, matching the int progress values written in onProgress.
        binding.progressBar.setMax((int) duration);
        binding.durationText.setText(TimeFormatter.formatHours(duration));
        // Text starts at 0 because the playback that follows begins from the start.
        binding.progressText.setText(TimeFormatter.formatHours(0L));
        mediaPlayService.resume();
    }

    @Override
    public final void onError(PlayerController mediaPlayService, String error) {
        // The raw player message is shown, unlike the other screens, which wrap it in a string
        // resource.
        this.activity.showToast(error);
    }
}

/*
 * Keeps the MD5 screen in step with its player. A size change refits the surface through the
 * activity. Progress ticks copy the position into the progress bar. Play sets the select button's
 * selected flag, and pause or stop clears it. Preparation sets the bar's range to the duration
 * before starting playback, so the positions that follow fall inside it.
 */
package app.media;

import androidx.media3.common.VideoSize;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.ModifyMD5Activity;

/**
 * Player callbacks of the MD5 screen: fits the surface to the video, follows the position on
 * the progress bar and the playing state on the play button, and starts playback once prepared.
 */
public final class PlayerAttachListener implements PlaybackListener {
    public final ModifyMD5Activity activity;

    public PlayerAttachListener(ModifyMD5Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        ModifyMD5Activity.computeSizeWithRatio(this.activity, videoSize);
    }

    @Override
    public final void onProgress(PlayerController mediaPlayService) {
        // The long position is cast to int, the same as the max in onPrepared, so both share the
        // controller's time unit.
        this.activity.binding.progressBar.setProgress((int) mediaPlayService.getCurrentPosition());
    }

    @Override
    public final void onPlay(PlayerController mediaPlayService) {
        this.activity.binding.selectButton.setSelected(true);
    }

    @Override
    public final void onPause(PlayerController mediaPlayService) {
        this.activity.binding.selectButton.setSelected(false);
    }

    @Override
    public final void onStop(PlayerController mediaPlayService) {
        this.activity.binding.selectButton.setSelected(false);
    }

    @Override
    public final void onPrepared(PlayerController mediaPlayService) {
        // Max is set before resume, so the first progress tick already has the full range.
        this.activity.binding.progressBar.setMax((int) mediaPlayService.getDuration());
        mediaPlayService.resume();
    }

    @Override
    public final void onError(PlayerController mediaPlayService, String error) {
        // The player's own message is inserted into the shared error string.
        BindingAdapters.showToast(this.activity, this.activity.getString(R.string.common_play_media_error, error));
    }
}

package app.media;

import android.view.ViewTreeObserver;

import androidx.media3.common.VideoSize;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.VideoDurationSelectionActivity;

/**
 * Player callbacks of the duration selection screen: fits the surface to the video, fills the
 * start, end and length labels for the whole video once it is prepared, then starts playback.
 */
public final class PlayerSourceCallback implements PlaybackListener {
    public final VideoDurationSelectionActivity activity;

    public PlayerSourceCallback(VideoDurationSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVideoSizeChanged(final VideoSize videoSize) {
        final VideoDurationSelectionActivity activity = this.activity;
        // Height 0 means the surface has not been laid out yet, so fitting waits for the next
        // global layout pass.
        if (activity.binding.surfaceView.getHeight() == 0) {
            activity.binding.surfaceView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    activity.binding.surfaceView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    VideoDurationSelectionActivity.adjustSurfaceSize(activity, videoSize);
                }
            });
            return;
        }
        VideoDurationSelectionActivity.adjustSurfaceSize(activity, videoSize);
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
        // Before any drag the selection is the whole video.
        long duration = mediaPlayService.getDuration();
        DurationBinding binding = activity.binding;
        binding.startText.setText(TimeFormatter.formatMillis(0L));
        binding.endText.setText(TimeFormatter.formatMillis(duration));
        binding.durationText.setText(TimeFormatter.formatMillis(duration));
        mediaPlayService.resume();
    }

    @Override
    public final void onError(PlayerController mediaPlayService, String error) {
        BindingAdapters.showToast(activity, activity.getString(R.string.common_play_media_error, error));
    }
}

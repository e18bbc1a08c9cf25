/*
 * Player listener that mirrors playback state into the crop screen's views. The seek bar and time
 * labels track position and duration, the play button icon follows play, pause and stop, and video
 * size changes drive the layout adjustment. Every view access goes through the activity's binding,
 * which follows Kotlin lateinit rules and throws UninitializedPropertyAccessException while still
 * null. onPrepared sets the seek bar range that onProgress later fills, then starts playback
 * itself.
 */
package app.media;

import androidx.media3.common.VideoSize;

import kotlin.jvm.internal.Intrinsics;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.VideoDimensionCropActivity;

public final class VideoCropListener implements PlaybackListener {
    public final VideoDimensionCropActivity activity;

    public VideoCropListener(VideoDimensionCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        // Kotlin null check: a null videoSize throws before any view is touched.
        Intrinsics.checkNotNullParameter(videoSize, "videoSize");
        VideoDimensionCropActivity videoDimensionCropActivity = activity;
        VideoCropBinding binding = videoDimensionCropActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // A height of 0 means the container has not been laid out yet. The adjustment then waits
        // for a global layout pass, using the same video size; otherwise it runs at once.
        if (binding.videoContainer.getHeight() == 0) {
            VideoCropBinding binding2 = videoDimensionCropActivity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding2.videoContainer.getViewTreeObserver().addOnGlobalLayoutListener(new VideoSizeLayoutListener(videoDimensionCropActivity, videoSize));
        } else {
            VideoDimensionCropActivity.adjustVideoLayout(videoDimensionCropActivity, videoSize);
        }
    }

    @Override
    public final void onProgress(PlayerController mediaPlayService) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        ReflectHelper.INSTANCE.getClass();
        VideoDimensionCropActivity videoDimensionCropActivity = activity;
        VideoCropBinding binding = videoDimensionCropActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // While the user drags the seek bar, its progress is left alone so playback updates don't
        // move the thumb. The reflective read is compared with Boolean.TRUE, so a null or
        // non-Boolean result counts as not dragging.
        if (!Intrinsics.areEqual(ReflectHelper.getFieldValue(binding.seekBar, "mIsDragging"), Boolean.TRUE)) {
            VideoCropBinding binding2 = videoDimensionCropActivity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The position is narrowed to int for the seek bar, whose max was set from the
            // duration in onPrepared, so both use the same unit; true animates the move.
            int currentPosition = (int) mediaPlayService.getCurrentPosition();
            binding2.seekBar.setProgress(currentPosition, true);
        }
    }

    @Override
    public final void onPlay(PlayerController mediaPlayService) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        VideoCropBinding binding = activity.binding;
        if (binding != null) {
            // Play and stop both show ic_play_middle; only pause shows ic_pause_middle.
            binding.playButton.setImageResource(R.drawable.ic_play_middle);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public final void onPause(PlayerController mediaPlayService) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        VideoCropBinding binding = activity.binding;
        if (binding != null) {
            binding.playButton.setImageResource(R.drawable.ic_pause_middle);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public final void onStop(PlayerController mediaPlayService) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        VideoCropBinding binding = activity.binding;
        if (binding != null) {
            binding.playButton.setImageResource(R.drawable.ic_play_middle);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public final void onPrepared(PlayerController mediaPlayService) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        long duration = mediaPlayService.getDuration();
        VideoDimensionCropActivity videoDimensionCropActivity = activity;
        VideoCropBinding binding = videoDimensionCropActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        int i = (int) duration;
        binding.seekBar.setMax(i);
        String str = TimeFormatter.formatHours(duration);
        VideoCropBinding binding2 = videoDimensionCropActivity.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.durationText.setText(str);
        // The current time label starts at the formatted zero, while durationText holds the full
        // length.
        String startTime = TimeFormatter.formatHours(0L);
        VideoCropBinding binding3 = videoDimensionCropActivity.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding3.currentTimeText.setText(startTime);
        String duration2 = TimeFormatter.formatHours(duration);
        VideoCropBinding binding4 = videoDimensionCropActivity.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding4.durationText.setText(duration2);
        // Playback is resumed right after the labels are set, so it starts as soon as preparation
        // completes.
        mediaPlayService.resume();
    }

    @Override
    public final void onError(PlayerController mediaPlayService, String message) {
        Intrinsics.checkNotNullParameter(mediaPlayService, "mediaPlayService");
        // The player's error message is inserted into the common_play_media_error string and shown
        // through BindingAdapters.showMessage.
        BindingAdapters.showMessage(activity, activity.getString(R.string.common_play_media_error, message));
    }
}

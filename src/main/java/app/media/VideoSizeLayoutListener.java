package app.media;

import android.view.ViewTreeObserver;

import androidx.media3.common.VideoSize;

import vip.qnjx.v.ui.activity.VideoDimensionCropActivity;

/**
 * Waits for the first layout of the crop screen's video container, then fits the surface to the
 * video size.
 */
public final class VideoSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VideoDimensionCropActivity activity;
    public final VideoSize videoSize;

    public VideoSizeLayoutListener(VideoDimensionCropActivity activity, VideoSize videoSize) {
        this.activity = activity;
        this.videoSize = videoSize;
    }

    @Override
    public final void onGlobalLayout() {
        // Runs once: the listener removes itself before resizing.
        this.activity.binding.videoContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        VideoDimensionCropActivity.adjustVideoLayout(this.activity, this.videoSize);
    }
}

package app.media;

import android.view.ViewTreeObserver;

import androidx.media3.common.VideoSize;

import vip.qnjx.v.ui.activity.VideoEraseActivity;
import vip.qnjx.v.ui.activity.VideoMergeActivity;

/**
 * Waits for the first layout of the player area of the erase or merge screen (the host), then
 * fits the surface to the video size.
 */
public final class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object activity;
    public final VideoSize videoSize;

    public PreviewLayoutListener(Object activity, VideoSize videoSize) {
        this.activity = activity;
        this.videoSize = videoSize;
    }

    @Override
    public final void onGlobalLayout() {
        // Runs once: the listener removes itself before resizing.
        if (this.activity instanceof VideoMergeActivity) {
            VideoMergeActivity activity = (VideoMergeActivity) this.activity;
            activity.binding.videoContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            VideoMergeActivity.adjustVideoLayout(activity, this.videoSize);
            return;
        }
        VideoEraseActivity activity = (VideoEraseActivity) this.activity;
        activity.binding.playerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        VideoEraseActivity.adjustSurfaceSize(activity, this.videoSize);
    }
}

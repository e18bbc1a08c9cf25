package app.media;

import android.app.Activity;
import android.view.ViewTreeObserver;

import androidx.media3.common.VideoSize;

import vip.qnjx.v.ui.activity.MediaPlayActivity;
import vip.qnjx.v.ui.activity.TextExtractActivity;

/**
 * Waits for the first layout of a player screen (the play screen's surface, the text extract
 * screen's divider), then fits the video to its size.
 */
public final class VideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Activity activity;
    public final VideoSize videoSize;

    public VideoLayoutListener(Activity activity, VideoSize videoSize) {
        this.activity = activity;
        this.videoSize = videoSize;
    }

    @Override
    public final void onGlobalLayout() {
        // Runs once: the listener removes itself before resizing.
        if (this.activity instanceof TextExtractActivity) {
            TextExtractActivity textExtractActivity = (TextExtractActivity) this.activity;
            textExtractActivity.binding.divider.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            TextExtractActivity.adjustVideoSize(textExtractActivity, this.videoSize);
            return;
        }
        MediaPlayActivity mediaPlayActivity = (MediaPlayActivity) this.activity;
        mediaPlayActivity.binding.svMediaPlay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        MediaPlayActivity.computeSizeWithRatio(mediaPlayActivity, this.videoSize);
    }
}

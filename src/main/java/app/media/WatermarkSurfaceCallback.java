/*
 * Ties the player's video output to the life of the preview's surface: set on creation, cleared on
 * destruction; size changes need no work.
 */
package app.media;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import vip.qnjx.v.ui.activity.VideoWatermarkActivity;

/**
 * Attaches the video watermark screen's preview surface to the player while its surface exists.
 */
public final class WatermarkSurfaceCallback implements SurfaceHolder.Callback {
    public final VideoWatermarkActivity activity;

    public WatermarkSurfaceCallback(VideoWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // The preview view must be a SurfaceView, or this cast throws.
        this.activity.getMediaPlayService().setVideoSurfaceView((SurfaceView) this.activity.getPreviewView());
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing it stops the player from drawing into a surface that is gone.
        this.activity.getMediaPlayService().setVideoSurfaceView(null);
    }
}

/*
 * SurfaceHolder callback for the preview's SurfaceView. surfaceCreated hands the view to the
 * player, and surfaceDestroyed passes null, so the player stops using a surface that is gone.
 */
package app.media;

import android.view.SurfaceHolder;

import vip.qnjx.v.ui.activity.MediaPreviewActivity;

/**
 * Attaches the preview's SurfaceView to the player while its surface exists.
 */
public final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    public final MediaPreviewActivity activity;

    public PreviewSurfaceCallback(MediaPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        this.activity.getMediaPlayService().setVideoSurfaceView(this.activity.binding.svMp);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        this.activity.getMediaPlayService().setVideoSurfaceView(null);
    }
}

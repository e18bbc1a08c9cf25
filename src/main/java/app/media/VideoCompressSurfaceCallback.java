/*
 * Ties the player's video output to the SurfaceView: the view goes to the player when the surface
 * is created and is cleared with null when the surface is destroyed.
 */
package app.media;

import android.view.SurfaceHolder;

import vip.qnjx.v.ui.activity.VideoCompressActivity;

/**
 * Attaches the compress screen's SurfaceView to the player while its surface exists.
 */
public final class VideoCompressSurfaceCallback implements SurfaceHolder.Callback {
    public final VideoCompressActivity activity;

    public VideoCompressSurfaceCallback(VideoCompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        this.activity.getMediaPlayService().setVideoSurfaceView(this.activity.binding.surfaceView);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Detaching here keeps the player from drawing into a surface that no longer exists.
        this.activity.getMediaPlayService().setVideoSurfaceView(null);
    }
}

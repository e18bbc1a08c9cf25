/*
 * Hands the speed screen's SurfaceView to the player when its surface is created, and takes it
 * back with null when the surface is destroyed, so frames are rendered only while a surface
 * exists.
 */
package app.media;

import android.view.SurfaceHolder;

import vip.qnjx.v.ui.activity.VideoSpeedActivity;

/**
 * Attaches the speed screen's SurfaceView to the player while its surface exists.
 */
public final class VideoSpeedSurfaceCallback implements SurfaceHolder.Callback {
    public final VideoSpeedActivity activity;

    public VideoSpeedSurfaceCallback(VideoSpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        this.activity.getMediaPlayService().setVideoSurfaceView(this.activity.binding.svVideo);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Detaching here keeps the player from drawing into a surface that is being released.
        this.activity.getMediaPlayService().setVideoSurfaceView(null);
    }
}

/*
 * Keeps the text extract screen's player attached to the binding's surface view only while that
 * surface exists. Creation hands the view to the media play service, destruction passes null, and
 * size changes are ignored.
 */
package app.media;

import android.view.SurfaceHolder;

import vip.qnjx.v.ui.activity.TextExtractActivity;

/**
 * Attaches the surface of the text extract screen to its player while the surface exists.
 */
public final class TextExtractSurfaceCallback implements SurfaceHolder.Callback {
    public final TextExtractActivity activity;

    public TextExtractSurfaceCallback(TextExtractActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // The view comes from the activity's binding, so this callback must be registered on that
        // same surface view.
        activity.getMediaPlayService().setVideoSurfaceView(activity.binding.surfaceView);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        activity.getMediaPlayService().setVideoSurfaceView(null);
    }
}

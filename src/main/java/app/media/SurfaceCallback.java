/*
 * Ties a SurfaceView's lifetime to a screen's player. When the surface is created, the host's own
 * binding surface view goes to its media play service; when it is destroyed, null goes in its
 * place. Any host that is not a VideoReverseActivity is cast to VideoMirrorActivity, so a host of
 * another type throws ClassCastException.
 */
package app.media;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import vip.qnjx.v.ui.activity.VideoMirrorActivity;
import vip.qnjx.v.ui.activity.VideoReverseActivity;

/**
 * Attaches the surface of the reverse or mirror screen (the host) to its player while the surface
 * exists.
 */
public final class SurfaceCallback implements SurfaceHolder.Callback {
    public final Object host;

    public SurfaceCallback(Object host) {
        this.host = host;
    }

    public final void attach(SurfaceView surfaceView) {
        if (this.host instanceof VideoReverseActivity) {
            ((VideoReverseActivity) this.host).getMediaPlayService().setVideoSurfaceView(surfaceView);
        } else {
            ((VideoMirrorActivity) this.host).getMediaPlayService().setVideoSurfaceView(surfaceView);
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        if (this.host instanceof VideoReverseActivity) {
            // The view comes from the host's binding rather than the callback's holder, so the
            // callback must be registered on that same surface view.
            attach(((VideoReverseActivity) this.host).binding.surfaceView);
        } else {
            attach(((VideoMirrorActivity) this.host).binding.surfaceView);
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Null goes through the same host routing as a real view, leaving the player with no
        // surface.
        attach(null);
    }
}

/*
 * Ties the player's video output to the surface's lifetime. surfaceCreated hands the activity's
 * SurfaceView to the player service, and surfaceDestroyed passes null. This leaves the player
 * holding no released surface. Size or format changes need no action, because the same view stays
 * attached.
 */
package app.media;

import android.view.SurfaceHolder;

import kotlin.jvm.internal.Intrinsics;

import vip.qnjx.v.ui.activity.MediaPlayActivity;

/**
 * Attaches the play screen's SurfaceView to the player while its surface exists.
 */
public final class MediaSurfaceCallback implements SurfaceHolder.Callback {
    public final MediaPlayActivity activity;

    public MediaSurfaceCallback(MediaPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // A null binding raises Kotlin's uninitialized-property error instead of attaching
        // nothing.
        ActivityMediaPlayBinding binding = this.activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        this.activity.getMediaPlayService().setVideoSurfaceView(binding.svMediaPlay);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Intrinsics.checkNotNullParameter(holder, "holder");
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The surface is gone; it is attached again in surfaceCreated.
        this.activity.getMediaPlayService().setVideoSurfaceView(null);
    }
}

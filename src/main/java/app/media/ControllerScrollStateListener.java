package app.media;

import android.ui.bundle.compat.ThumbPlayerControllerView;

/**
 * Links the thumbnail strip to its controller, which pauses playback while the strip is dragged.
 */
public final class ControllerScrollStateListener implements OnScrollStateChangeListener {
    public final ThumbPlayerControllerView controller;

    public ControllerScrollStateListener(ThumbPlayerControllerView controller) {
        this.controller = controller;
    }
}

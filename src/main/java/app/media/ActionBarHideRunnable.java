/*
 * When run, makes one call on the overlay layout, then animates a view upward by its own full
 * height, storing the animator back on the layout.
 */
package app.media;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class ActionBarHideRunnable implements Runnable {
    public final ActionBarOverlayLayout layout;

    public ActionBarHideRunnable(ActionBarOverlayLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        ActionBarOverlayLayout layout = this.layout;
        layout.h();
        layout.w = layout.d.animate().translationY(-layout.d.getHeight()).setListener(layout.x);
    }
}

/*
 * Click handler for a VideoFragment; when its enabled flag is set it calls getClass on handlers,
 * which throws NullPointerException if handlers is null, and otherwise does nothing.
 */
package app.media;

import android.view.View;

public final class PlayToggleClickListener implements View.OnClickListener {
    public final VideoFragment host;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VideoFragment videoFragment = this.host;
        if (videoFragment.enabled) {
            videoFragment.handlers.getClass();
        }
    }

    public PlayToggleClickListener(VideoFragment videoFragment) {
        this.host = videoFragment;
    }
}

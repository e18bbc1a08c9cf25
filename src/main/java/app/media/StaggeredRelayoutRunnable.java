/*
 * Runnable that calls e() on its StaggeredGridLayoutManager when run, so that the call can be
 * posted or queued.
 */
package app.media;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class StaggeredRelayoutRunnable implements Runnable {
    public final StaggeredGridLayoutManager manager;

    public StaggeredRelayoutRunnable(StaggeredGridLayoutManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.e();
    }
}

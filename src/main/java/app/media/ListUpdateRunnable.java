/*
 * Runnable that passes the list captured at construction to host.R0; only the reference is stored,
 * so changes made to that list before run are seen.
 */
package app.media;

import java.util.ArrayList;

import app.media.eo3;

public final class ListUpdateRunnable implements Runnable {
    public final ArrayList items;
    public final eo3 host;

    @Override
    public final void run() {
        eo3 host = this.host;
        host.R0(this.items);
    }

    public ListUpdateRunnable(eo3 host, ArrayList items) {
        this.host = host;
        this.items = items;
    }
}

/*
 * Mutable holder pairing a View with edge bounds and start and end offsets. The constructor sets
 * only the view, so every int starts at 0.
 */
package app.media;

import android.view.View;

public final class ViewBounds {
    public int bottom;
    public int endOffset;
    public int left;
    public int right;
    public int startOffset;

    public int top;

    public final View view;

    public ViewBounds(View view) {
        this.view = view;
    }
}

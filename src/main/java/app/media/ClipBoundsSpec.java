/*
 * Span subclass whose constructor accepts a host and a rectangle but stores neither.
 */
package app.media;

import android.graphics.Rect;

public final class ClipBoundsSpec extends BaseSpan {
    public ClipBoundsSpec(ClipBoundsHost host, Rect rect) {}
}
